package com.daldelin.videodownload.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelin.videodownload.R;
import com.daldelin.videodownload.util.AppUtils;
import com.daldelin.videodownload.util.SupportedSites;

import java.util.Map;

/**
 * Lists bookmarks: every key in the preferences file "xmatevidedownloader" but "path" is a URL,
 * and the values are never read.
 */
public class Saver_Link_Url_Activity extends AppCompatActivity implements SupportedSites{
    SharedPreferences bookmarkPrefs ;
    String[] bookmarkKeys;
    ListView bookmarkList;
    ArrayAdapter adapter;
    Map<String, ?> bookmarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saver_link_url);
        getSupportActionBar().setTitle("Bookmarks");
        getSupportActionBar().show();
        bookmarkList = findViewById(R.id.ListView);

        int i = 0;

        bookmarkPrefs = getSharedPreferences("xmatevidedownloader", MODE_PRIVATE);

        // getAll gives no fixed order, so the list order may differ between launches. The download
        // folder ("path", from the settings) shares the file and is no bookmark.
        bookmarks = bookmarkPrefs.getAll();
        bookmarks.remove("path");

        // The array is sized from the map before filling, and i is the next write position.
        bookmarkKeys = new String[bookmarks.size()];

        for (Map.Entry<String, ?> entry : bookmarks.entrySet()) {
            bookmarkKeys[i] = entry.getKey();
            i++;
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bookmarkKeys);
        bookmarkList.setAdapter(adapter);
        bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes bookmarkKeys directly because the adapter is built on that
                // same array. The URL is passed under the "URL" extra and this list closes.
                String url = bookmarkKeys[i];
                AppUtils.showToast(Saver_Link_Url_Activity.this, url);
                Intent intent = new Intent(Saver_Link_Url_Activity.this, Manage_All_Social_Apps_Activity.class);
                Bundle extras = new Bundle();
                extras.putString("URL", url);
                intent.putExtras(extras);
                startActivity(intent);
                finish();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_saver, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_delete) {
            // Both the custom dialog and the alert built below are shown, and confirming in either
            // one clears every bookmark.
            showDeleteDialog();
            new AlertDialog.Builder(this)
                    .setTitle("Delete")
                    .setMessage("Do you really want to delete all bookmarks?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // clear removes every key in the file but the download folder, and apply
                            // writes asynchronously. The activity finishes rather than refreshing the
                            // list.
                            bookmarkPrefs.edit().clear().putString("path", bookmarkPrefs.getString("path", null)).apply();
                            AppUtils.showToast(Saver_Link_Url_Activity.this, "Deleted!");
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Custom confirmation using remove_save_list_layout. The ok view clears all bookmarks (the
     * download folder stays) and closes the screen, while cancel only dismisses the dialog.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.remove_save_list_layout, null);
        dialogBuilder.setView(dialogView);

        TextView yeahButton = dialogView.findViewById(R.id.btn_ok);
        TextView noButton = dialogView.findViewById(R.id.btn_cancel);

        final AlertDialog dialog = dialogBuilder.create();
        yeahButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkPrefs.edit().clear().putString("path", bookmarkPrefs.getString("path", null)).apply();
                AppUtils.showToast(Saver_Link_Url_Activity.this, "Deleted!");
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        dialog.show();
    }
}
