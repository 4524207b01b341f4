/*
 * Feeds an expandable list with app groups and the apps under each group. Each header shows a
 * group's name and icon, and its children come from childMap under that group's name string. Every
 * child lookup goes from the group position to name.toString(), then to the list in childMap, then
 * to the child position, so the caller must keep groups and childMap in step. Rows are reused
 * through convertView, so each bind sets both icon and text again.
 */
package app.launcher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

import model.AppChild;
import model.AppGroupItem;

public final class DrawerExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Header order follows this list, and each entry's name.toString() is its key into childMap.
	 */
	public ArrayList<AppGroupItem> groups;
	/**
	 * Each list's order gives the child positions within that group.
	 */
	public HashMap<String, ArrayList<AppChild>> childMap;
	public Context context;

	public DrawerExpandableAdapter(Context context, ArrayList<AppGroupItem> groups, HashMap<String, ArrayList<AppChild>> childMap) {
		this.context = context;
		this.groups = groups;
		this.childMap = childMap;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Returns the child's label rather than the AppChild itself, and getChildView casts it to
		// String.
		return childMap.get(groups.get(groupPosition).name.toString()).get(childPosition).label;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final String childText = (String) getChild(groupPosition, childPosition);
		View view = convertView;
		// A view is inflated only when the list has none to recycle; a recycled one keeps its old
		// icon and label until the two setters below run.
		if (view == null) {
			Context context2 = context;
			view = ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.labofmacoslauncher_list_item, null);
		}
		TextView textview = view.findViewById(R.id.item_app_label);
		ImageView imageview = view.findViewById(R.id.item_app_icon);
		// Uses the same lookup path as getChild; a group name with no entry in childMap makes get
		// return null, and this line then throws.
		imageview.setImageDrawable(childMap.get(groups.get(groupPosition).name.toString()).get(childPosition).icon);
		textview.setText(childText);
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Every group needs a list in childMap, even an empty one, or this count throws instead of
		// returning 0.
		return childMap.get(groups.get(groupPosition).name.toString()).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// The name is returned as a String because getGroupView casts it.
		return groups.get(groupPosition).name.toString();
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int gPosition) {
		return gPosition;
	}

	@Override
	public final View getGroupView(int gPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(gPosition);
		View convertView2 = convertView;
		if (convertView2 == null) {
			convertView2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.labofmacoslauncher_list_group, null);
		}
		TextView convertView3 = convertView2.findViewById(R.id.lblListHeader);
		ImageView groupIcon = convertView2.findViewById(R.id.group_icon);
		groupIcon.setImageDrawable(groups.get(gPosition).icon);
		// Resetting the normal style on each bind clears any style carried over on a recycled
		// header view.
		convertView3.setTypeface(null, Typeface.NORMAL);
		convertView3.setText(headerTitle);
		return convertView2;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are bare positions that shift whenever groups or children change, so they are
		// declared unstable.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int gPosition, int cPosition) {
		// Returning true lets a click on any child reach the list's child click listener.
		return true;
	}

}
