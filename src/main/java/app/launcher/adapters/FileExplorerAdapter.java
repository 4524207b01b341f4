/*
 * Shows a list of FileItem entries as rows with a name, an icon chosen by file type, a size or
 * system-path line, and an optional checkbox. getView reuses rows through a ViewHolder kept as the
 * view's tag, so every bind resets each field it touches. Images and videos get thumbnails loaded
 * by Glide. APKs show the package's own icon when the archive can be read, and other files and
 * folders get a drawable picked from their name, MIME type or location. Each checkbox writes to
 * its FileItem's selected flag, and showCheckboxes sets whether checkboxes are visible on every
 * row.
 */
package app.launcher.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import files.FileOperations;
import model.FileItem;
import app.storage.StorageUtils;

public final class FileExplorerAdapter extends BaseAdapter {
	/**
	 * Read on each bind, so rows already on screen change only after they are bound again.
	 */
	public boolean showCheckboxes = false;
	public Activity activity;
	public List<FileItem> files;
	public LayoutInflater inflater;

	public FileExplorerAdapter(Activity activity, List<FileItem> files) {
		this.activity = activity;
		this.files = files;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		List<FileItem> files = this.files;
		// A null list counts as empty, so the list shows no rows.
		return files == null ? 0 : files.size();
	}

	@Override
	public final Object getItem(int position) {
		List<FileItem> files = this.files;
		return files == null ? null : files.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			// Passing parent with false applies the parent's layout params, while the list itself
			// attaches the row.
			view = inflater.inflate(R.layout.labofmacoslauncher_explorer_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		FileItem fileItem = files.get(position);
		holder.nameView.setText(fileItem.name);
		// Selected state is what lets a marquee-ellipsized TextView scroll, so this matters only
		// if the layout sets marquee.
		holder.nameView.setSelected(true);

		// Image and video thumbnails take priority, so later branches handle only other files and
		// folders.
		if (StorageUtils.isImageFile(fileItem.file) || StorageUtils.isVideoFile(activity, fileItem.file)) {
			// Images and videos show a thumbnail of their content
			holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Glide loads asynchronously into the holder's ImageView and replaces any earlier
			// request on that same view.
			Glide.with(activity).load(Uri.fromFile(fileItem.file)).into(holder.iconView);
		} else {
			// The suffix test is case-sensitive, so only lowercase ".apk" gets the package icon.
			if (fileItem.file.getAbsolutePath().endsWith(".apk")) {
				holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
				PackageManager pm = activity.getPackageManager();
				PackageInfo packageInfo = pm.getPackageArchiveInfo(fileItem.file.getAbsolutePath(), 0);
				if (packageInfo != null) {
					// Pointing both source paths at the archive lets loadIcon read the icon from
					// inside the APK file itself.
					packageInfo.applicationInfo.sourceDir = fileItem.file.getAbsolutePath();
					packageInfo.applicationInfo.publicSourceDir = fileItem.file.getAbsolutePath();
					Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
					holder.iconView.setImageDrawable(icon);
				} else {
					// When the archive cannot be parsed, the APK falls back to a generic APK icon.
					holder.iconView.setImageResource(R.drawable.filetype_apk);
				}
			} else {
				int fileIcon;
				Drawable icon;
				ImageView imageView = holder.iconView;
				Activity activity1 = activity;
				File file = fileItem.file;
				if (file.isFile()) {
					String name = file.getName();
					// Inaccessible files get the system icon before any extension test.
					if (StorageUtils.isInaccessible(file)) {
						icon = ContextCompat.getDrawable(activity1, R.drawable.filetype_sys_file);
					} else if (name.endsWith(".apk")) {
						icon = ContextCompat.getDrawable(activity1, R.drawable.filetype_apk);
					} else {
						// Tests run in order and most use contains, so the first match wins:
						// "report.pdf.txt" gets the PDF icon, and "notes.docx" matches ".doc".
						if (name.endsWith(".zip")) {
							fileIcon = R.drawable.filetype_zip;
						} else if (name.contains(".xls")) {
							fileIcon = R.drawable.excel_icon;
						} else if (name.contains(".pdf")) {
							fileIcon = R.drawable.pdf_icon;
						} else if (name.contains(".doc")) {
							fileIcon = R.drawable.word_icon;
						} else if (name.contains(".ppt")) {
							fileIcon = R.drawable.power_point;
						} else if (name.contains(".txt")) {
							fileIcon = R.drawable.notepad_icon;
						} else if (name.contains(".accda") || name.contains(".accdr") || name.contains(".accdt") || name.contains(".mdb")) {
							fileIcon = R.drawable.access_icon;
						} else if (name.contains(".vdx") || name.contains(".vsx") || name.contains(".vtx") || name.contains(".vsd") || name.contains(".vss") || name.contains(".vst")) {
							fileIcon = R.drawable.visio_icon;
						} else if (name.contains(".mpp")) {
							fileIcon = R.drawable.project_icon;
						} else if (name.contains(".html")) {
							fileIcon = R.drawable.chrome_icon;
						} else {
							// The extension is read from the file URI and mapped to a MIME type; a
							// null type skips the audio test.
							String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
							if (type != null && type.toLowerCase().startsWith("audio/")) {
								fileIcon = R.drawable.filetype_music;
							} else if (StorageUtils.isVideoFile(activity1, file)) {
								fileIcon = R.drawable.filetype_video;
							} else if (StorageUtils.isImageFile(file)) {
								fileIcon = R.drawable.filetype_image;
							} else {
								fileIcon = R.drawable.filetype_generic;
							}
						}
						icon = ContextCompat.getDrawable(activity1, fileIcon);
					}
				} else {
					// Directories are set apart as inaccessible system folders, the external
					// storage root, or plain folders.
					if (StorageUtils.isInaccessible(file)) {
						fileIcon = R.drawable.filetype_sys_dir;
					} else {
						boolean isExternalStorage = false;
						try {
							// Canonical paths let a symlinked or relative path to the storage root
							// still match; an IOException leaves it false, which shows a plain
							// folder icon.
							isExternalStorage = file.getCanonicalPath().equals(Environment.getExternalStorageDirectory().getCanonicalPath());
						} catch (IOException exception) {
						}
						fileIcon = isExternalStorage ? R.drawable.filetype_sdcard : R.drawable.filetype_dir;
					}
					icon = ContextCompat.getDrawable(activity1, fileIcon);
				}
				imageView.setImageDrawable(icon);
			}
		}

		String meta;
		TextView metaView = holder.metaView;
		Context context = activity;
		File f = fileItem.file;
		try {
			if (StorageUtils.isInaccessible(f)) {
				meta = context.getString(R.string.system_path);
			} else if (f.isFile()) {
				// The size comes from fileItem.size, so it shows whatever the item holds rather
				// than reading the file again.
				meta = context.getString(R.string.size_is, FileOperations.formatSize(fileItem.size));
			} else {
				meta = "";
			}
		} catch (Exception exception) {
			Log.e(StorageUtils.class.getName(), exception.getMessage());
			meta = "";
		}
		metaView.setText(meta);

		if (showCheckboxes) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		final FileItem finalFileItem = fileItem;
		// The listener is replaced before setChecked runs, so that on a reused row the old
		// listener cannot write this item's state into the previous item.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
				finalFileItem.selected = checked;
			}
		});
		holder.checkBox.setChecked(fileItem.selected);

		return view;
	}

	/**
	 * Holds the row's view lookups, done once per inflated row and then read from the tag.
	 */
	public final class ViewHolder {
		public CheckBox checkBox;
		public ImageView iconView;
		public TextView metaView;
		public TextView nameView;

		public ViewHolder(View view) {
			nameView = view.findViewById(R.id.explorer_resName);
			metaView = view.findViewById(R.id.explorer_resMeta);
			iconView = view.findViewById(R.id.explorer_resIcon);
			RelativeLayout relativeLayout = view.findViewById(R.id.rowbg);
			checkBox = view.findViewById(R.id.file_checkbox);
		}
	}

}
