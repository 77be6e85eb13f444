/*
 * Shows the rates screen. It sets the layout and a toolbar with an up button, then places one
 * shared rate list fragment in the rateHolder container. Pressing the toolbar's home button closes
 * the activity.
 */
package com.elvalio.itelmobiledialer.rates;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.message.util.GuiConfig;
import app.chat.message.util.ThemeConfig;
import app.dialer.ui.ToolbarHelper;
import app.rates.RateListFragment;

public final class RateShowActivity extends AppCompatActivity {
   public static final int DEFAULT_VALUE = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_rate_show);
      String title = this.getString(R.string.rates);
      ToolbarHelper.setupToolbar(this, title, true);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment fragment;
      // Both branches do the same work: they reuse RateListFragment.instance and create it only
      // when it is null, so each launch shows the same fragment object.
      if (GuiConfig.guiType == GuiType.Amber) {
         if (RateListFragment.instance == null) {
            RateListFragment.instance = new RateListFragment();
         }
         fragment = RateListFragment.instance;
      } else {
         if (RateListFragment.instance == null) {
            RateListFragment.instance = new RateListFragment();
         }
         fragment = RateListFragment.instance;
      }

      // replace removes any fragment the container already holds, so recreating the activity does
      // not stack a second copy.
      transaction.replace(R.id.rateHolder, fragment, null);
      transaction.commit();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Integer itemId;
      // A null item gives a null id, which the check below skips instead of unboxing it.
      if (item == null) {
         itemId = null;
      } else {
         itemId = item.getItemId();
      }

      if (itemId != null && itemId == android.R.id.home) {
         this.finish();
      }

      // Returns true for every item, so the selection is never passed on, and only home has any
      // effect.
      return true;
   }
}
