/*
 * Lets the user check the ID details read by the OCR server before saving them. launchWithNid
 * packs the ID number, date of birth, name and file id into intent extras and starts this screen
 * in a new, cleared task. onCreate fills the fields, skipping any value equal to "not_found",
 * attaches the title and date pickers, and spins actionIcon while it fetches the processed card
 * image for that file id. submit stores the ID number and a verified flag in UserSession, then
 * opens ProfileInfoUpdateActivity in a fresh task.
 */
package com.elvalio.itelmobiledialer.bdNIDVerify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import h.c0.e.contacts.UserSession;
import app.cyvenex.DayClickListener;
import app.cyvenex.MonthPickerClickListener;
import app.cyvenex.TitleClickListener;
import app.cyvenex.YearClickListener;
import app.ui.binding.OptionsBindingBase;

import com.koushikdutta.ion.builder.Builders.Any.B;
import com.koushikdutta.ion.Ion;

public class ProfileInfoUpdateWithNidActivity extends AppCompatActivity {

    public OptionsBindingBase binding;

    public static String[]TITLES = {"Mr","Miss","Mrs","Others"};

    /**
     * Three-letter English month names in calendar order, with index 0 for January.
     */
    public static String[]MONTHS = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    public static void launchWithNid(Context context, String nid, String dob, String name, String fileid)
    {
        Intent intent = new Intent(context, ProfileInfoUpdateWithNidActivity.class);
        intent.putExtra("nid", nid);
        intent.putExtra("dob", dob);
        // The file id is stored under the key "fileId", and onCreate reads it back with the same
        // key.
        intent.putExtra("fileId", fileid);
        intent.putExtra("name", name);
        // NEW_TASK allows starting from a context that is not an activity, and CLEAR_TASK removes
        // the earlier screens, so Back does not lead to the camera screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (OptionsBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_profile_info_update_with_nid );

        String n = getIntent().getStringExtra("nid");
        binding.alternateInput.setText(n );

        // date of birth arrives as "day month year"
        String dob = getIntent().getStringExtra("dob");
        // The date must have at least three space-separated parts. For "12 Mar 1990" the fields
        // get "12", "Mar" and "1990"; fewer parts throw ArrayIndexOutOfBoundsException.
        if(dob != null && !dob.equals("not_found"))
        {
            binding.dayText.setText(dob.split(" ")[0] );
            binding.monthText.setText(dob.split(" ")[1] );
            binding.yearText.setText(dob.split(" ")[2] );
        }

        String name = getIntent().getStringExtra("name");
        if(name != null && !name.equals("not_found"))
        {
            binding.inputField.setText(name );
        }





        // The file id is appended to the query string as image_id without encoding.
        String imageId = getIntent().getStringExtra("fileId");

        binding.titleText.setOnClickListener( new TitleClickListener( this ));

        binding.dayText.setOnClickListener( new DayClickListener(this));

        binding.monthText.setOnClickListener( new MonthPickerClickListener(this));

        binding.yearText.setOnClickListener( new YearClickListener(this));

        // One full turn about the icon's centre takes 1000 ms and repeats 500 times, so the spin
        // stops after at most about 501 seconds if no response comes. The linear interpolator
        // keeps the speed even.
        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(1000);
        rotate.setRepeatCount(500);
        rotate.setInterpolator(new LinearInterpolator());

        binding.actionIcon.startAnimation(rotate);


        com.koushikdutta.ion.builder.LoadBuilder<B> bob = Ion.with( this );
        String uri = NidOcrServer.address(this) + "/api/v1/getProcessedNID?image_id=" + imageId;
        com.koushikdutta.ion.builder.Builders.Any.B request = bob.load("GET", uri );
        request.asBitmap().setCallback((ex, result) ->
        {

            // The spin stops on every outcome, but the icon is replaced only when a bitmap came
            // back and there was no error.
            binding.actionIcon.clearAnimation();
            if(result != null) {
                if (ex != null ) return;

                binding.actionIcon.clearAnimation();
                binding.actionIcon.setImageBitmap(result );

            }


        });
    }

    public void submit(View c){


        // The ID field is saved as typed under "nationalityid", and the verified flag is set
        // without further checks.
        UserSession.saveString("nationalityid", binding.alternateInput.getText().toString());
        UserSession.saveBoolean("isNIDVerified", true);
        Intent intent = new Intent(this, ProfileInfoUpdateActivity.class);
        // The profile screen replaces this task, and finish also closes this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();

    }



}
