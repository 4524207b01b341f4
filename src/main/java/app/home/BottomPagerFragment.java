/*
 * Hosts the bottom ViewPager with two pages, the all-apps list and the categories. It stores the
 * pager, layout and page list in static fields for other code to reach. The pager's right padding
 * depends on the app-drawer size setting. That padding is applied in onCreateView and applied
 * again in onResume whenever AppUtils.isSettingsChanged is set.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.allapps.AllAppsFragment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public class BottomPagerFragment extends Fragment {

    public int screenWidth;
    public static ViewPager pager;
    public static LinearLayout mainLayout;
    /**
     * This static list backs the adapter; onCreateView clears it before the adapter's constructor
     * adds the pages, so each new view starts with exactly two pages.
     */
    public static ArrayList<Fragment> pages = new ArrayList<>();
  public Context context;
    @Override
    public final void onResume() {
        super.onResume();

        // After a settings change, the flag is cleared one second later by ResetPagingFlagTask,
        // and the padding is recomputed from the current setting. The static pager must already
        // have been set by onCreateView.
        if (AppUtils.isSettingsChanged){
            new Handler().postDelayed(new ResetPagingFlagTask(), 1000L);

            if(AppUtils.isAppDrawerSizeSet(context)){
                BottomPagerFragment.pager.setPadding(0, 0, 0, 0);
                BottomPagerFragment.pager.setClipToPadding(true);
            }else{
                // A non-full-size drawer keeps a right padding of 20% of the screen width with
                // clipping off, so the next page peeks in. For example, a 1080 px wide screen gets
                // 216 px.
                BottomPagerFragment.pager.setPadding(0,0,screenWidth*20/100,0);
                BottomPagerFragment.pager.setClipToPadding(false);
            }
        }
    }



    @Override
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        // The stored context is what isAppDrawerSizeSet reads in onCreateView and onResume.
        this.context = context2;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.labofmacoslauncher_bottom_fragment_pager, viewGroup, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int height = dm.heightPixels;

        pager = view.findViewById(R.id.bottom_pager);
        mainLayout = view.findViewById(R.id.mainlay);
        mainLayout.setPadding(0, 0, 0, 0);
        pages.clear();

         PagesAdapter mPagerAdapter = new PagesAdapter(getChildFragmentManager());

        pager.setAdapter(mPagerAdapter);

        if(AppUtils.isAppDrawerSizeSet(context)){
            pager.setPadding(0, 0, 0, 0);
            pager.setClipToPadding(true);
        }else{
            pager.setPadding(0,0,screenWidth*20/100,0);
            pager.setClipToPadding(false);
        }

        return view;
    }

    @SuppressLint("WrongConstant")
    public final class PagesAdapter extends FragmentStatePagerAdapter {

        public PagesAdapter(FragmentManager fragmentManager) {
           // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
           // the resumed state.
           super(fragmentManager, 1);
            pages.add(new AllAppsFragment());
            pages.add(new CategoryFragment());
        }

        @Override
        public final int getItemPosition(Object object) {
            // Returning -2 (POSITION_NONE) makes notifyDataSetChanged rebuild every page instead
            // of keeping existing fragments.
            return -2;
        }

        @Override
        public final Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public final int getCount() {
            return pages.size();
        }
    }
}
