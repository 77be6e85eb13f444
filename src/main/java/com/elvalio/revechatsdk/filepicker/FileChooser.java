/*
 * Activity that lets the user pick a document and hands it back to its caller with RESULT_OK under
 * the "GetPath" extra. There are two routes: tapping a row of the list bound to documents, or
 * browsing through the system content picker that browseFiles opens. On create it binds the
 * adapter to the documents list and starts a DirectoryScanTask on a plain background thread,
 * rooted at external storage. Either route finishes the activity once a choice is returned.
 */
package com.elvalio.revechatsdk.filepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.chat.sdk.R;

import app.filepicker.DirectoryScanTask;
import app.filepicker.FileListAdapter;
import app.filepicker.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooser extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ListView listView;
    public File currentDir;
    public FileListAdapter fileAdapter;
    public List<FileItem> documents = new ArrayList<>();

    /**
     * Opens a system chooser for openable content, limited by EXTRA_MIME_TYPES to Word, plain-text
     * and PDF while the base type stays a wildcard; request code 1 is what onActivityResult checks
     * for.
     */
    public void browseFiles(View view) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/msword", "text/plain", "application/pdf"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.revechatsdk_file_chooser_instruction_msg)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code leaves the activity open, and a null Intent
        // returns without setting any result.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            if (data == null) {
                return;
            }
            Log.d("FileChooser", "File Path : " + data.getData());

            Intent resultInt = new Intent();
            // On this route GetPath holds the content Uri from getData, while onItemClick puts
            // fileItem.path under the same key.
            resultInt.putExtra("GetPath", data.getData());
            setResult(RESULT_OK, resultInt);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.revechatsdk_activity_file_picker);

        final RelativeLayout browseFiles = findViewById(R.id.browseFiles);
        listView = findViewById(R.id.docListView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        currentDir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());

        // The scan runs off the UI thread and gets this activity and the start directory.
        Thread directoryScan = new Thread(new DirectoryScanTask(this, currentDir));
        directoryScan.start();

        // The adapter wraps the documents list itself, so the rows shown are whatever that list
        // holds.
        fileAdapter = new FileListAdapter(this, R.layout.revechatsdk_row_document_view, documents);

        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // The cast relies on the adapter's items being FileItem objects, as the documents list
        // holds.
        FileItem fileItem = (FileItem) adapterView.getItemAtPosition(position);

        Intent intent = new Intent();
        intent.putExtra("GetPath", fileItem.path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
