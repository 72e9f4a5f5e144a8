/*
 * Builds the tabs from two parallel arrays matched by index and tags each tab with the fully
 * qualified name of its class. On each tab change that name is instantiated as a fragment and
 * replaces the container's content. Unlike the other screens this extends FragmentActivity rather
 * than BaseActivity, so it has no SDK broadcast receiver and no initViews or addListener hooks.
 */
package com.landetia.digilink.ui.activty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;

import com.landetia.digilink.R;
import com.landetia.simp.IExceptionCallback;
import com.landetia.simp.IPacketReceivedListener;
import com.landetia.simp.exception.SimpException;
import com.landetia.simp.packet.Packet;

/**
 * Home screen: the track, friends and settings fragments as tabs, shown in realtabcontent.
 */
public class HomeActivty extends FragmentActivity implements IPacketReceivedListener, IExceptionCallback, TabHost.OnTabChangeListener {
    /**
     * Each entry is created through Fragment.instantiate from its class name, so each must be a
     * Fragment subclass with a public no-argument constructor.
     */
    private static final Class<?>[] TAB_FRAGMENTS = { TrackActivity.class, RosterActivity.class, SystemSettingActivity.class };
    /**
     * TAB_TITLES[i] labels TAB_FRAGMENTS[i]; the loop indexes both arrays up to
     * TAB_FRAGMENTS.length, so they must stay the same length.
     */
    private static final int[] TAB_TITLES = { R.string.track, R.string.friends, R.string.setting };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            // The tab's own content stays empty: the fragment goes to realtabcontent.
            tabHost.addTab(tabHost.newTabSpec(TAB_FRAGMENTS[i].getName()).setIndicator(getString(TAB_TITLES[i]))
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return new View(HomeActivty.this);
                        }
                    }));
        }
        tabHost.setOnTabChangedListener(this);
        // The first addTab selects the first tab before the listener is attached, so this call
        // shows its fragment when the screen opens.
        onTabChanged(tabHost.getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        // A new fragment instance is created on every switch, so a tab's fragment state is not
        // kept after leaving that tab.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, Fragment.instantiate(this, tabId)).commit();
    }

    @Override
    public void receivedPacket(Packet packet) {

    }

    @Override
    public void callback(SimpException e) {

    }
}
