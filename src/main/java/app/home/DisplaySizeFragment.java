/*
 * Settings page that switches the app drawer between medium and full-screen size. It checks the
 * radio button that matches the stored AppUtils setting, applies the app typeface to the header
 * and both buttons, then saves each new choice and confirms it with a toast.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

public class DisplaySizeFragment extends Fragment {
    public RadioGroup sizeRadioGroup;
    public TextView headerText;
    public RadioButton mediumSizeButton,fullScreenButton;
    public Typeface typeface;

    public Context context;
    @Override
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.labofmacoslauncher_app_drawer_settgins, viewGroup, false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        typeface = AppUtils.getAppTypeface(context);

        headerText = view.findViewById(R.id.headerText);
        sizeRadioGroup = view.findViewById(R.id.radioGrp);
        mediumSizeButton = view.findViewById(R.id.radioButton);
        fullScreenButton = view.findViewById(R.id.radioButton2);


        // The button is checked before the listener is attached, so the initial selection is not
        // saved and shows no toast.
        if(AppUtils.isAppDrawerSizeSet(context)){
            fullScreenButton.setChecked(true);
        }else{
            mediumSizeButton.setChecked(true);
        }

        mediumSizeButton.setTypeface(typeface);
        fullScreenButton.setTypeface(typeface);
        headerText.setTypeface(typeface);

        sizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioButton:
                        // false stores medium size, which BottomPagerFragment shows as the padded,
                        // peeking pager; true stores full screen with no padding.
                        AppUtils.setAppDrawerSize(context,false);
                        Toast.makeText(context, R.string.med_size_sel, Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.radioButton2:
                        AppUtils.setAppDrawerSize(context,true);
                        Toast.makeText(context, R.string.full_scr_sel, Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });

        return view;

    }
}
