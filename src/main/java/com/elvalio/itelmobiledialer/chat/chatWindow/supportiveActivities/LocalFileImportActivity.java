/*
 * A simple file browser that returns a chosen path. filePaths runs parallel to the names shown, so
 * list position i stands for filePaths[i]. openFolder rebuilds both for a folder, and the item
 * click listener, which takes this activity, works from them. OK returns the launching intent with
 * RESULT_PATH added, while back climbs one folder at a time until the start folder and then
 * cancels.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.chat.supportive.LocalFileItemClickListener;

/**
 * Browses the device's storage for a file to send (the chat's media pane starts it for a result).
 * Extras: START_PATH, the folder it opens at; CAN_SELECT_DIR, whether a folder may be chosen with
 * OK. The chosen path comes back as RESULT_PATH.
 */
public class LocalFileImportActivity extends AppCompatActivity {

    /**
     * Index 0 is the parent path whenever the folder has one, matching the "../" row.
     */
    public final List<String> filePaths = new ArrayList<>();
    /**
     * Keyed by folder path; openFolder restores the stored list position when it reopens that
     * folder.
     */
    public final HashMap<String, Integer> scrollPositions = new HashMap<>();
    public String currentPath;
    public boolean selectable;
    public File selectedFile;
    public Button okButton;
    public ListView listView;
    public TextView pathView;
    public View selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_file_import);
        listView = findViewById(R.id.fileList);
        pathView = findViewById(R.id.currentPath);
        okButton = findViewById(R.id.okButton);
        selectable = getIntent().getBooleanExtra("CAN_SELECT_DIR", false);
        // Starts disabled; the click handler also ignores taps while no file is selected.
        okButton.setEnabled(false);
        okButton.setOnClickListener(v -> {
            if (selectedFile != null) {
                // The result is the same intent that started the screen, so its START_PATH and
                // CAN_SELECT_DIR extras travel back with RESULT_PATH.
                getIntent().putExtra("RESULT_PATH", selectedFile.getPath());
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        listView.setOnItemClickListener(new LocalFileItemClickListener(this));
        String start = getIntent().getStringExtra("START_PATH");
        openFolder(start != null ? start : "/");
    }

    /**
     * Lists a folder: ".." first when it has a parent, then its folders and files by name.
     */
    public void openFolder(String path) {
        File folder = new File(path);
        // getPath drops a trailing separator, so "/sdcard/" becomes "/sdcard" and the comparison
        // in onBackPressed matches.
        currentPath = folder.getPath();
        filePaths.clear();
        List<String> names = new ArrayList<>();
        // The root "/" has no parent, so it gets no "../" row.
        if (folder.getParentFile() != null) {
            filePaths.add(folder.getParent());
            names.add("../");
        }
        // listFiles returns null for a path that is not a folder or cannot be read; the list then
        // holds only "../", if anything.
        File[] files = folder.listFiles();
        if (files != null) {
            // Folders and files are mixed and compared without case: "b.txt", folder "A" and "c"
            // list as "A/", "b.txt", "c".
            Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                filePaths.add(file.getPath());
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        pathView.setText(currentPath);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        Integer position = scrollPositions.get(currentPath);
        if (position != null) {
            listView.setSelection(position);
        }
    }

    /**
     * Only unmarks the previous row and remembers the new one; marking the new row is left to the
     * caller.
     */
    public void markSelected(View view) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = view;
    }

    @Override
    public void onBackPressed() {
        File parent = currentPath == null ? null : new File(currentPath).getParentFile();
        String start = getIntent().getStringExtra("START_PATH");
        // Example with START_PATH "/sdcard": at "/sdcard/Music" back opens "/sdcard", and at
        // "/sdcard" it cancels. A folder above the start, reached through "../", keeps climbing
        // until "/".
        if (parent != null && !new File(start != null ? start : "/").getPath().equals(currentPath)) {
            openFolder(parent.getPath());
        } else {
            // Cancelled with an empty intent, so no RESULT_PATH comes back.
            setResult(RESULT_CANCELED, new Intent());
            super.onBackPressed();
        }
    }
}
