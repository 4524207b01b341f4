/*
 * Adds an app to the current home page when its row is tapped: the row flashes the accent colour,
 * and 100 ms later the colour clears, a toast confirms, and the app is written into the first
 * usable slot of the page's slot list from arrayhelper. The list is then saved and populateHome
 * redraws the page. Slots hold strings such as TAG_EMPTY or TAG_APP//package//class//0.0//0.0.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.lankton.flowlayout.FlowLayout;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;


import java.util.ArrayList;

public final class ShortcutClickListener2 implements View.OnClickListener {
   public final AppGridAdapter host;
   public final LinearLayout row;
   public final AppItem appInfo;
   public final FlowLayout flowLayout;

   public ShortcutClickListener2(AppGridAdapter host, LinearLayout row, AppItem appInfo, FlowLayout flowLayout) {
      this.host = host;
      this.row = row;
      this.appInfo = appInfo;
      this.flowLayout = flowLayout;
   }

   public void onClick(View v) {
      this.row.setBackgroundColor(AppUtils.getAccentColor(AppGridAdapter.context));
      (new Handler()).postDelayed(new Runnable() {
         @SuppressLint({"WrongConstant"})
         public void run() {
            ShortcutClickListener2.this.row.setBackgroundColor(0);
            Toast.makeText(AppGridAdapter.context, ShortcutClickListener2.this.appInfo.label + ShortcutClickListener2.this.host.getString(R.string.added_to_home), Toast.LENGTH_SHORT).show();
            AppGridAdapter gridAdapter = ShortcutClickListener2.this.host;
            String tryPackage = ShortcutClickListener2.this.appInfo.packageName;
            String tryClass = ShortcutClickListener2.this.appInfo.className;
            int tryProfileId = ShortcutClickListener2.this.appInfo.userId;
            // A copy of the slot list for the page shown, edited below and written back with
            // putList.
            ArrayList<String> screenApps = gridAdapter.arrayhelper.getList(gridAdapter.page);
            // Slots are tried in the order of the indexes this list gives, not in plain list
            // order.
            ArrayList<Integer> emptyPositions = AppUtils.getColumnMajorOrder();
            int g = 0;

            while(g < emptyPositions.size()) {
               int i = emptyPositions.get(g).intValue();
               String str = screenApps.get(i);
               StringBuilder builder;
               // A slot holding an app whose package, the second "//" field, is in the hidden list
               // counts as free and is overwritten.
               if(str.contains("TAG_APP") && AppUtils.getHiddenApps(AppGridAdapter.context).contains(str.split("//")[1])) {
                  Toast.makeText(AppGridAdapter.context, tryPackage, Toast.LENGTH_SHORT).show();
                  builder = new StringBuilder();
               } else {
                  // Slots that are neither TAG_EMPTY nor a hidden app are skipped.
                  if(!str.equalsIgnoreCase("TAG_EMPTY")) {
                     ++g;
                     continue;
                  }

                  builder = new StringBuilder();
               }

               builder.append("TAG_APP").append("//").append(tryPackage).append("//");
               // The first usable slot gets the new TAG_APP entry with zero coordinates and the
               // search stops; if no slot is usable the list is saved unchanged.
               screenApps.set(i, builder.append(tryClass).append("//0.0//0.0").toString());
               break;
            }

            gridAdapter.arrayhelper.putList(gridAdapter.page, screenApps);
            gridAdapter.populateHome();
            // Restores the layout to full opacity after the page is redrawn.
            ShortcutClickListener2.this.flowLayout.setAlpha(1.0F);
         }
      }, 100L);
   }
}
