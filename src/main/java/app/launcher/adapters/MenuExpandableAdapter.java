/*
 * Drives an expandable menu of app groups, with each header showing a group's name and icon and
 * each child an app's label and icon. Children are found through childMap using the group's name
 * string, so the two collections must agree on names. Rows and headers are reused through
 * convertView, and each bind rewrites their icon and text. Ids are positions and are declared
 * unstable.
 */
package app.launcher.adapters;

import android.annotation.SuppressLint;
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
import model.AppGroup;

public final class MenuExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * List order sets the header order, and name.toString() of each entry is the key into
	 * childMap.
	 */
	public ArrayList<AppGroup> groups;
	/**
	 * Each group name needs a list here, or child lookups for that group fail.
	 */
	public HashMap<String, ArrayList<AppChild>> childMap;
	public Context context;

	public MenuExpandableAdapter(Context context, ArrayList<AppGroup> groups,
								 HashMap<String, ArrayList<AppChild>> childMap) {
		this.context = context;
		this.groups = groups;
		this.childMap = childMap;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Returns the label rather than the AppChild, and getChildView casts it to String.
		return childMap.get(groups.get(groupPosition).name.toString()).get(childPosition).label;
	}

	@Override
	public final long getChildId(int groPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final String childText = (String) getChild(groupPosition, childPosition);
		View view = convertView;
		// Only a missing convertView causes inflation; a reused row is fully rebound below.
		if (view == null) {
			Context context2 = context;
			view = ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.labofmacoslauncher_list_item, null);
		}
		TextView textview = view.findViewById(R.id.item_app_label);
		ImageView imageview = view.findViewById(R.id.item_app_icon);
		// The icon is read through the same lookup as getChild, so a name missing from childMap
		// makes this throw.
		imageview.setImageDrawable(childMap.get(groups.get(groupPosition).name.toString()).get(childPosition).icon);
		textview.setText(childText);
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// An empty list gives a group with no children, while a missing one throws.
		return childMap.get(groups.get(groupPosition).name.toString()).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		// Returned as a String for the cast in getGroupView.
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
	@SuppressLint("WrongConstant")
	public final View getGroupView(int gPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(gPosition);
		View convertView2 = convertView;
		if (convertView2 == null) {
			convertView2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.labofmacoslauncher_list_group, null);
		}
		TextView convertView3 = convertView2.findViewById(R.id.lblListHeader);
		ImageView groupIcon = convertView2.findViewById(R.id.group_icon);
		groupIcon.setImageDrawable(groups.get(gPosition).icon);
		// Setting the normal style on every bind clears any style left on a recycled header.
		convertView3.setTypeface(null, Typeface.NORMAL);
		convertView3.setText(headerTitle);
		// Selected state lets the header scroll as a marquee if its layout is set up for it.
		convertView3.setSelected(true);
		return convertView2;
	}

	@Override
	public final boolean hasStableIds() {
		// Positions shift as the data changes, so they cannot serve as stable ids.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int gPosition, int cPosition) {
		// Every child can be clicked and reported to the child click listener.
		return true;
	}

}
