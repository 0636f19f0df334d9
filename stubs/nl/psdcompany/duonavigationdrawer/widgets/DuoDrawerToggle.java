// Stand-in for DuoNavigationDrawer's DuoDrawerToggle: a toolbar button that opens and closes the drawer.
package nl.psdcompany.duonavigationdrawer.widgets;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class DuoDrawerToggle implements DrawerLayout.DrawerListener {

    private final DuoDrawerLayout drawer;
    private final DrawerArrowDrawable arrow;

    /**
     * openRes and closeRes are ignored in this stub, unlike the library.
     */
    public DuoDrawerToggle(Activity activity, final DuoDrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        this.drawer = drawer;
        arrow = new DrawerArrowDrawable(activity);
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen()) drawer.closeDrawer();
                else drawer.openDrawer(Gravity.LEFT);
            }
        });
    }

    public void syncState() {
        arrow.setProgress(drawer.isDrawerOpen() ? 1f : 0f);
    }

    /**
     * Left empty, so the arrow jumps between states instead of following the drag as
     * ActionBarDrawerToggle does.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        arrow.setProgress(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        arrow.setProgress(0f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
