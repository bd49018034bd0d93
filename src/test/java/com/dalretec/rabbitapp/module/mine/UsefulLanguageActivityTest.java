/*
 * Drives the mine tab's "my_say_hello" row through a full round trip. It waits for the row's tip
 * dot, then opens UsefulLanguageActivity with IS_HELLO set. There it checks that an empty phrase
 * is refused, adds two phrases and deletes one. It then builds a second screen from the same
 * intent to see what was kept, and goes back to the tab to see the dot hidden. Login, row lookup
 * and starting the next activity come from MessagesTest.
 */
package com.dalretec.rabbitapp.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.rabbitapp.module.MainActivity;
import com.dalretec.rabbitapp.module.mine.view.MineBaseView;
import com.dalretec.rabbitapp.module.msg.MessagesTest;
import com.netease.nim.uikit.rabbit.common_words.UsefulLanguageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.valtaren.xianyu.R;

public class UsefulLanguageActivityTest extends MessagesTest {

    @Test
    public void myGreetingsAreListedAddedAndDeletedAndTheDotFollows() throws Exception {
        MainActivity main = (MainActivity) startMain("13800000151");
        MineBaseView row = mineRow(main, "my_say_hello");
        // No greeting of one's own yet: the dot asks for one.
        idleUntil(10, () -> row.taskTips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.taskTips.getVisibility());
        row.performClick();
        Activity screen = next(main);
        assertEquals(UsefulLanguageActivity.class, screen.getClass());
        assertTrue(screen.getIntent().getBooleanExtra(UsefulLanguageActivity.IS_HELLO, false));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        idleUntil(10, () -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        // An empty phrase is refused; two phrases are added, and one deleted.
        EditText input = screen.findViewById(R.id.et_content);
        // Tapping add while the input is still empty must raise the empty-text toast before any
        // phrase is typed.
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals(screen.getString(R.string.set_say_hello_text_empty), ShadowToast.getTextOfLatestToast());
        for (String phrase : new String[]{"在吗", "晚上好"}) {
            input.setText(phrase);
            screen.findViewById(R.id.btn_add).performClick();
            // Each add counts as done once the input has been cleared, so the next phrase is typed
            // only after the previous add finished.
            idleUntil(10, () -> input.length() == 0);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Running the main looper for 100 ms lets the RecyclerView lay out its rows; until then
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Position 1 holds the earlier phrase: the row checked below is the later one, so the list
        // shows the newest phrase first.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).performClick();
        idleUntil(10, () -> list.getAdapter().getItemCount() == 1);

        // The stub keeps what is left.
        Activity again = Robolectric.buildActivity(UsefulLanguageActivity.class, screen.getIntent()).setup().get();
        RecyclerView kept = again.findViewById(R.id.rv_list);
        idleUntil(10, () -> kept.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("晚上好", ((TextView) kept.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());

        // Back on the mine tab the dot is gone.
        main.bottomNavigation.getTabAt(0).select();
        main.bottomNavigation.getTabAt(4).select();
        idleUntil(10, () -> row.taskTips.getVisibility() == View.GONE);
        assertEquals(View.GONE, row.taskTips.getVisibility());
    }
}
