// Stand-in for DuoNavigationDrawer's DuoDrawerLayout: shows the menu view over the content when open.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DuoDrawerLayout extends FrameLayout {

    private View menuView;
    private DrawerLayout.DrawerListener listener;

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DuoMenuView) menuView = getChildAt(i);
        }
        menuView.setClickable(true);
        menuView.setVisibility(GONE);
    }

    public View getMenuView() {
        return menuView;
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen() {
        return menuView.getVisibility() == VISIBLE;
    }

    /**
     * Ignores gravity and opens at once with no slide, whereas the library animates and reports
     * slide and state changes to the listener.
     */
    public void openDrawer(int gravity) {
        menuView.setVisibility(VISIBLE);
        menuView.bringToFront();
        if (listener != null) listener.onDrawerOpened(menuView);
    }

    public void closeDrawer() {
        menuView.setVisibility(GONE);
        if (listener != null) listener.onDrawerClosed(menuView);
    }
}
