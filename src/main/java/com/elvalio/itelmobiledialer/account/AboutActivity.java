/*
 * Shows an about screen: onCreate picks a layout by the theme's tab type, binds the version and
 * licence text views, then showVersionAndTerms fills them. The version comes from the installed
 * package info, and the terms text gets an underlined clickable span, with this activity as the
 * view's click listener. Clicking the licence view opens the terms in an in-app web view for the
 * SALAM variant, or a licence link in an external viewer otherwise. Four handlers open social
 * pages the same way.
 */
package com.elvalio.itelmobiledialer.account;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.WebViewActivity;

import app.chat.message.util.DialerVariantConfig;
import app.chat.message.util.ThemeConfig;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;

public class AboutActivity extends BaseDialerActivity implements View.OnClickListener
{
	
	public TextView licencesText;
	public TextView versionText;
	
	/**
	 * Must run after onCreate binds both views, since it writes to them. Throws if the package
	 * manager cannot find this app's own package name.
	 */
	public final void showVersionAndTerms() throws PackageManager.NameNotFoundException
	{
		String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		versionText.setText(version);
		
		SpannableString content = new SpannableString(getString(R.string.terms_of_use));
		// The span runs from 0 to the string's length, so the whole text counts as the link.
		content.setSpan(new ClickableSpan()
		{
			@Override
			public void onClick(View view)
			{
				WebViewActivity.launch(AboutActivity.this, getString(R.string.term_and_conditions), null,
						getString(R.string.termsAndConditionLink), true);
			}
			
			@Override
			public void updateDrawState(TextPaint ds)
			{
				// Forces the underline so the text looks like a link.
				ds.setUnderlineText(true);
			}
		}, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		licencesText.setText(content);
		licencesText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.textLicences)
		{
			if (DialerVariantConfig.dialerVariant == DialerService.DialerVariant.SALAM)
			{
				WebViewActivity.launch(this, getString(R.string.termsAndConditionLink), null, getString(R.string.term_and_conditions),
						true);
			}
			else
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.licenseLink)));
				startActivity(i);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Amber, ExpressCloudTalk and STV each get their own layout, and any other tab type falls
		// back to the default about layout. Each of these layouts must contain textLicences and
		// textVersion.
		int layoutResId = ThemeConfig.tabType == GuiType.Amber
				? R.layout.activity_about_amber
				: (ThemeConfig.tabType == GuiType.ExpressCloudTalk
						? R.layout.activity_about_cloudtalkexpress
						: (ThemeConfig.tabType == GuiType.STV
								? R.layout.activity_about_stv
								: R.layout.activity_about));
		setContentView(layoutResId);

		ToolbarHelper.setupToolbar(this, getString(R.string.about), true);
		
		licencesText = (TextView) findViewById(R.id.textLicences);
		versionText = (TextView) findViewById(R.id.textVersion);
		
		try
		{
			showVersionAndTerms();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If this fails, the version and terms stay unset and the screen still opens.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		if (menuItem.getItemId() == android.R.id.home)
			finish();
		// Returns true for every item, not only the home button, so no menu item is passed on.
		return true;
	}
	
	/**
	 * The public signature taking a View is the form Android requires for a handler named by
	 * android:onClick in XML.
	 */
	public void openFacebookPage(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appFacebookLink)));
		startActivity(intent);
	}
	
	public void openYoutubePage(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appYoutubeLink)));
		startActivity(intent);
	}
	
	public void openTwitterPage(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appTwitterLink)));
		startActivity(intent);
	}
	
	public void openLinkedInPage(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appLinkedInLink)));
		startActivity(intent);
	}
}
