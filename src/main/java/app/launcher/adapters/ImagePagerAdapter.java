/*
 * Pages through images given as path strings, showing one zoomable PhotoView per page filled by
 * Glide. instantiateItem inflates a page, adds it to the ViewPager and returns the view itself as
 * the page key. isViewFromObject is therefore an identity check, and destroyItem removes that same
 * view. The casts in those two methods need the page layout's root to be a RelativeLayout.
 */
package app.launcher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public final class ImagePagerAdapter extends PagerAdapter {
	public Context context;
	public ArrayList<String> paths;

	public ImagePagerAdapter(Context context, ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	/**
	 * The object is the view that instantiateItem returned, so removing it drops exactly that
	 * page.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	@Override
	public final int getCount() {
		return paths.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Context context2 = context;
		View view = ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.labofmacoslauncher_viewpager_item, container, false);

		// Glide loads the path asynchronously, so the page can show before its image arrives.
		Glide.with(context).load(paths.get(position)).into((PhotoView) view.findViewById(R.id.iv_image));

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == (RelativeLayout) object;
	}

}
