/*
 * Runs the intro tour, in which an indicator strip follows the page selected in the pager. Only
 * the first page shows the background image, and there the terms text is white. tourOnContinue
 * reads AppConfig flags to choose the next screen, and it clears the task for most of them. When
 * neither the first-launch flag nor the logged-in flag is set, it logs the configuration and posts
 * a TourFinisher to the main handler three seconds later.
 */
package com.elvalio.itelmobiledialer.tour;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;
import com.elvalio.itelmobiledialer.login.LoginActivity;
import com.elvalio.itelmobiledialer.permissions.TermsAndConditionActivity;
import com.elvalio.itelmobiledialer.signup.AutoSignUpActivity;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import app.tour.TourFinisher;
import app.tour.TourIndicatorAdapter;
import app.tour.TourPagerAdapter;
import app.resources.ids.ResourceIds;

public final class TourActivity extends AppCompatActivity {

	public TourIndicatorAdapter indicatorAdapter;

	public TourPagerAdapter pagerAdapter;

	public static final int INITIAL_PAGE;

	public final TourIndicatorAdapter getIndicatorAdapter() {
		return indicatorAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tour);

		// Five is the indicator count, fixed here apart from the pager adapter's own page count.
		this.indicatorAdapter = new TourIndicatorAdapter(5);

		this.pagerAdapter = new TourPagerAdapter(this);

		int tourViewPager = ResourceIds.tourViewPager;
		ViewPager viewPager = findViewById(tourViewPager);
		viewPager.setAdapter(this.pagerAdapter);
		// The indicator list and the pager have no direct link; they are tied only through the
		// page-change listener below, which writes currentPage.
		RecyclerView tourIndicatorRecyclerView = findViewById(ResourceIds.rvTourIndicator);
		tourIndicatorRecyclerView.setAdapter(getIndicatorAdapter());
		TextView terms = findViewById(ResourceIds.terms);
		// Lets links set inside the terms text respond to taps.
		terms.setMovementMethod(LinkMovementMethod.getInstance());
		ViewPager tourViewPager2 = findViewById(tourViewPager);
		tourViewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			@SuppressLint("MissingSuperCall")
			public void onPageScrolled(int position, float v, int u) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageSelected(int position) {
				// Setting currentPage alone changes nothing on screen; notifyDataSetChanged makes
				// the list rebind its items so the highlight moves.
				TourActivity.this.getIndicatorAdapter().currentPage = position;
				TourActivity.this.getIndicatorAdapter().notifyDataSetChanged();
				// Page 0 sits over the background image, so the terms text is white there. On
				// every later page the image is hidden and the text turns black: swiping from page
				// 0 to page 1 hides the image and darkens the text.
				if (position==0) {
					ImageView tour_bg = findViewById(ResourceIds.tour_bg);
					tour_bg.setVisibility(View.VISIBLE);
					TextView terms = findViewById(ResourceIds.terms);
					terms.setTextColor(getResources().getColor(R.color.white));
				}
				else {
					ImageView tour_bg = findViewById(ResourceIds.tour_bg);
					tour_bg.setVisibility(View.GONE);
					TextView terms = findViewById(ResourceIds.terms);
					terms.setTextColor(getResources().getColor(R.color.black));
				}
			}
		});
	}

	public final void tourOnContinue(View view) {
		// The branches are tried in order, so a first launch with the logged-in flag set takes
		// this branch even though the next branch's condition also holds.
		if (AppConfig.isFirstLaunch && AppConfig.isLoggedIn) {
			Intent intent = new Intent(this, EntranceMethodSelectionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(intent);
		} else if (AppConfig.isFirstLaunch) {
			if (AppConfig.hasAcceptedTerms) {
				startActivity(new Intent(this, TermsAndConditionActivity.class));
			} else {
				Intent signUpIntent;
				// Only the SMS-from-phone-number sign-up type goes to automatic sign-up; every
				// other type opens the manual form.
				if (SignUpConfig.signUpType == SignUpType.ITEL_SMS_FROM_PHONE___NUMBER) {
					signUpIntent = new Intent(this, AutoSignUpActivity.class);
				} else {
					signUpIntent = new Intent(this, SignUpActivity.class);
				}
				signUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(signUpIntent);
			}
			// The tour closes on both first-launch routes, after the chosen screen has been
			// started.
			finish();
		} else if (AppConfig.isLoggedIn) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// addFlags keeps the two flags set just above, so the login intent carries four flags
			// in all.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.startActivity(loginIntent);
		} else {
			AppLogger.log("BAD CONFIGURATION", true);
			// No screen fits this combination of flags, so the tour stays open for 3000 ms before
			// TourFinisher runs on the main thread.
			AppIconNotification.getMainHandler().postDelayed(new TourFinisher(this), 3000L);
		}

	}

	static {
		// The static initializer gives INITIAL_PAGE its only value, because the field is declared
		// final without one.
		INITIAL_PAGE = 0;
	}
}
