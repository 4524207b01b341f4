/*
 * Fills a grid of folder shortcuts with a name and icon from each FolderShortcut, and turns a tap
 * into navigation in the host FileBrowserFragment. A click whose name matches one of four cases
 * hides the grid view, shows the folder view, asks the host to open the matching directory, and
 * updates the header icon, title and path. Other names do nothing on click. The adapter keeps the
 * host's views passed to the constructor and changes their visibility and text directly.
 */
package app.launcher.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;

import explorer.FileBrowserFragment;
import model.FolderShortcut;
import app.storage.StorageUtils;

public final class ThisPcGridAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares it, and each constructor replaces it with an inflater from
	 * its own host's activity.
	 */
	public static LayoutInflater inflater;
	public LinearLayout folderView;
	public LinearLayout gridView;
	public FileBrowserFragment host;
	public ImageView headerIcon;
	public ArrayList<FolderShortcut> items;
	public TextView pathView;
	public TextView titleView;

	public ThisPcGridAdapter(FileBrowserFragment host, ArrayList<FolderShortcut> items,
							 LinearLayout folderView, LinearLayout gridView,
							 ImageView headerIcon, TextView pathView, TextView titleView) {
		this.host = host;
		this.items = items;
		this.folderView = folderView;
		this.gridView = gridView;
		this.headerIcon = headerIcon;
		this.pathView = pathView;
		this.titleView = titleView;
		inflater = (LayoutInflater) host.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the FolderShortcut, so callers read items directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.labofmacoslauncher_this_pc_grid_items, parent, false);
		TextView textView1 = vi.findViewById(R.id.textView1);
		ImageView imageView1 = vi.findViewById(R.id.imageView1);
		textView1.setText(items.get(position).name);
		imageView1.setImageResource(items.get(position).iconRes);

		// A listener is attached on every bind and captures the position, so a reused view always
		// acts for the shortcut now at that position.
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("WrongConstant")
			public final void onClick(View arg0) {
				String name = items.get(position).name;
				// String switch matching is exact and case-sensitive, and the name is read at
				// click time, so edits to items after binding take effect.
				switch (name) {
					// The "Videos" shortcut opens the camera folder
					case "Videos": {
						// The grid is hidden and the folder view shown before the host opens the
						// directory, so the listing appears in the visible panel.
						gridView.setVisibility(LinearLayout.GONE);
						folderView.setVisibility(LinearLayout.VISIBLE);
						host.openDirectory(StorageUtils.getDcimDir(), null);
						headerIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.empty_file_folder));
						titleView.setText("DCIM");
						// Appending "" turns the returned value into text via its toString, and a
						// null becomes the text "null".
						pathView.setText(StorageUtils.getDcimDir() + "");
						break;
					}
					case "Downloads": {
						gridView.setVisibility(LinearLayout.GONE);
						folderView.setVisibility(LinearLayout.VISIBLE);
						host.openDirectory(StorageUtils.getDownloadsDir(), null);
						headerIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.empty_file_folder));
						// The title is a fixed string rather than being taken from the directory's
						// path.
						titleView.setText("Downloads");
						pathView.setText(StorageUtils.getDownloadsDir() + "");
						break;
					}
					case "Pictures": {
						gridView.setVisibility(LinearLayout.GONE);
						folderView.setVisibility(LinearLayout.VISIBLE);
						host.openDirectory(StorageUtils.getPicturesDir(), null);
						headerIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.empty_file_folder));
						titleView.setText("Pictures");
						pathView.setText(StorageUtils.getPicturesDir() + "");
						break;
					}
					case "Documents": {
						gridView.setVisibility(LinearLayout.GONE);
						folderView.setVisibility(LinearLayout.VISIBLE);
						host.openDirectory(StorageUtils.getDocumentsDir(), null);
						headerIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.empty_file_folder));
						titleView.setText("Documents");
						pathView.setText(StorageUtils.getDocumentsDir() + "");
						break;
					}
				}
			}

		});

		return vi;
	}
}
