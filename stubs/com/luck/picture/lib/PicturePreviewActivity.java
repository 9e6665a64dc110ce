// Stand-in for PictureSelector 2.x's preview screen: shows the chosen files with a tick each and an "original" box;
// done posts the kept files (EventEntity 2771) and the box (ArtworkEvent) as sticky events
package com.luck.picture.lib;

import ai.talbevan.data.entity.LocalMedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.ArtworkEvent;
import com.luck.picture.lib.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends Activity implements View.OnClickListener {

    private final List<LocalMedia> medias = new ArrayList<LocalMedia>();
    private ListView listView;
    private CheckBox artwork;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> selected = (List<LocalMedia>) getIntent().getSerializableExtra("selectList");
        if (selected != null) {
            medias.addAll(selected);
        }
        List<String> names = new ArrayList<String>();
        for (LocalMedia media : medias) {
            names.add(new File(media.getPath()).getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < medias.size(); i++) {
            listView.setItemChecked(i, true);
        }
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        artwork = new CheckBox(this);
        artwork.setText("原图");
        artwork.setChecked(getIntent().getBooleanExtra("extra_is_artwork", false));
        root.addView(artwork);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(this);
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        List<LocalMedia> kept = new ArrayList<LocalMedia>();
        for (int i = 0; i < medias.size(); i++) {
            if (listView.isItemChecked(i)) {
                kept.add(medias.get(i));
            }
        }
        EventBus.getDefault().postSticky(new ArtworkEvent(artwork.isChecked()));
        EventBus.getDefault().postSticky(new EventEntity(2771, kept));
        finish();
    }
}
