/*
 * Lists the user's text greetings and lets them add and delete entries. load fetches the "text"
 * list into items, the single list the adapter reads. Adding and deleting change items only after
 * the server call succeeds, without reloading. Every change goes through showList, which refreshes
 * the adapter and shows the empty label when items has nothing.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.dalretec.modellib.data.model.FullLanguge;
import com.pingan.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.response.ResultCallback;
import app.net.response.SingletonHolder;
import app.user.UserRepository;
import utils.ToastUtils2;

/**
 * The user's own text greetings (user/accost/sayhello_*.php): the list, a box to add one, a delete
 * button on each. IS_HELLO true shows them as "my greetings", else as common phrases.
 */
public class UsefulLanguageActivity extends BaseActivity {

    public static final String IS_HELLO = "is_hello";

    /**
     * Backing list shared by the adapter and all the callbacks; it changes only in server
     * callbacks.
     */
    private final List<FullLanguge> items = new ArrayList<>();
    private final LanguageAdapter adapter = new LanguageAdapter();
    private EditText etContent;
    private TextView tvEmpty;

    @Override
    public int getContentViewId() {
        return R.layout.activity_useful_language;
    }

    @Override
    public void initView() {
        setBack();
        // The flag changes only the title; both modes load and add the same "text" entries.
        setTitle(getIntent().getBooleanExtra(IS_HELLO, false) ? R.string.useful_language_hello_title : R.string.useful_language_title);
        etContent = findViewById(R.id.et_content);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void initTO() {
        // Loads once when the screen is set up; later adds and deletes update the list locally.
        load();
    }

    private void load() {
        UserRepository.getLanguageList("text").subscribe(new ResultCallback<List<FullLanguge>>() {
            @Override
            public void onSuccess(List<FullLanguge> list) {
                // Clearing first makes a load replace the list; a null result leaves it empty.
                items.clear();
                if (list != null) {
                    items.addAll(list);
                }
                showList();
            }

            @Override
            public void onError(String message) {
                ToastUtils2.show(message);
                // Refreshes even on error, so the empty label matches whatever the list holds.
                showList();
            }
        });
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_add) {
            return;
        }
        // Trimming means input made only of spaces counts as empty and is rejected.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.set_say_hello_text_empty));
            return;
        }
        // fetchSignedMap posts to sayhello_add.php: content, mediatype, filesize, url.
        UserRepository.fetchSignedMap(content, "text", null, 0).subscribe(new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // The input box is cleared only after success, so the text survives a failed add.
                etContent.setText(null);
                FullLanguge item = new FullLanguge();
                item.id = result.get("id");
                item.mediatype = "text";
                item.content = content;
                // Inserted at index 0, so the new entry appears first without a reload.
                items.add(0, item);
                showList();
            }

            @Override
            public void onError(String message) {
                ToastUtils2.show(message);
            }
        });
    }

    private void delete(FullLanguge item) {
        // getBasicProfile posts to sayhello_delete.php.
        UserRepository.getBasicProfile(item.id).subscribe(new ResultCallback<SingletonHolder>() {
            @Override
            public void onSuccess(SingletonHolder holder) {
                // Removes the first list element equal to the object the row was bound to; nothing
                // changes if it is already gone.
                items.remove(item);
                showList();
            }

            @Override
            public void onError(String message) {
                ToastUtils2.show(message);
            }
        });
    }

    private class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_useful_language, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; views are
            // looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FullLanguge item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(item.content);
            // The listener captures the bound item rather than the position, so a delete still
            // targets it after rows shift.
            holder.itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> delete(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
