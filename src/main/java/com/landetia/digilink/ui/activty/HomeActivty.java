package com.landetia.digilink.ui.activty;

import android.app.Activity;
import android.os.Bundle;

import com.landetia.simp.IExceptionCallback;
import com.landetia.simp.IPacketReceivedListener;
import com.landetia.simp.exception.SimpException;
import com.landetia.simp.packet.Packet;

public class HomeActivty extends Activity implements IPacketReceivedListener, IExceptionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void receivedPacket(Packet packet) {

    }

    @Override
    public void callback(SimpException sxmppException) {

    }
}
