/*
 * Lets the user pick portrait, landscape or automatic orientation from a spinner. onCreateView
 * fills the spinner and shows the stored choice, read from AppUtils.getWinOrientation, before it
 * attaches the listener. onItemSelected then saves a new choice by passing its spinner position to
 * AppUtils.setWinOrientation.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public class WindowModeFragment extends Fragment  implements AdapterView.OnItemSelectedListener {

     public Context context;
    public Typeface typeface;
    public String[] orientArray;
    public Spinner spinner;
    public TextView textView;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("ResourceType")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.labofmacoslauncher_window_mode, container, false);

        typeface = AppUtils.getAppTypeface(context);
        textView = view.findViewById(R.id.textView4);

        spinner = view.findViewById( R.id.spinner4);
        // The array order fixes what each position passed to setWinOrientation means: 0 portrait,
        // 1 landscape, 2 auto.
        orientArray = new String[]{getString(R.string.por_mode), getString(R.string.land_mode), getString(R.string.auto_str)};

        textView.setTypeface(typeface);

        ArrayAdapter<String> aa = new ArrayAdapter<>(context, R.layout.spinnertext, orientArray);
        aa.setDropDownViewResource(R.layout.spinnertext);
        spinner.setAdapter(aa);

        String folderModesavedOrintName = AppUtils.getWinOrientation(context);
        // Only the stored strings port and land map to their own rows; any other value selects
        // auto.
        if (folderModesavedOrintName.equalsIgnoreCase("port")) {
            // Passing false skips the selection animation.
            spinner.setSelection(0, false);
        } else if (folderModesavedOrintName.equalsIgnoreCase("land")) {
            spinner.setSelection(1, false);
        }else {
            spinner.setSelection(2, false);
        }
        // Set after the stored choice is shown, so opening the screen rewrites nothing.
        spinner.setOnItemSelectedListener(this);


        return view;
    }


    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // only portrait is free, other modes need the prime version
        if (position==0 ||AppUtils.isWinXPrime(context)){
            AppUtils.isAppLockerFlag =true;
            AppUtils.setWinOrientation(context,position);
        }else {
            // A locked mode is refused by moving the spinner back to portrait; nothing is saved
            // for the refused position.
            spinner.setSelection(0);
        }

    }


    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
