/*
 * The editor is one vertical LinearLayout inside the ScrollView, whose children are text boxes and
 * image views. Each image view keeps its file path as its tag, which buildEditData reads back to
 * list the blocks in order. lastFocusEdit is the text box that last gained focus, or else the
 * first one added, and insertImage splits the text there. The layout starts with a single empty
 * text box.
 */
package com.dh.flash.game.component.xrichtext;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖编辑器：纵向排列的文本框和图片，图片插在光标处
 */
public class RichTextEditor extends ScrollView {

    private final LinearLayout allLayout;
    /**
     * Null only after clearAllLayout, until a text box is added; insertImage and
     * getEditSelectionStartString dereference it.
     */
    private EditText lastFocusEdit;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addEditTextAtIndex(0, "");
    }

    /** 一块内容：文本块 inputStr 或图片 imagePath，另一个为 null */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                // Any child that is not an EditText is read as an image.
                data.imagePath = (String) child.getTag();
            }
            list.add(data);
        }
        return list;
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
        lastFocusEdit = null;
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, String text) {
        EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setText(text);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        // index must lie between 0 and the child count, or addView throws.
        allLayout.addView(edit, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (lastFocusEdit == null) {
            lastFocusEdit = edit;
        }
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        // getWidth is 0 before layout, and addImage then decodes at full size.
        addImage(index, imagePath, getWidth());
    }

    /**
     * 在光标处插入图片：光标前的文字留在原文本框，光标后的文字移到图片后的新文本框；
     * 光标前没有文字时图片插在该文本框之前
     */
    public void insertImage(String imagePath, int width) {
        String text = lastFocusEdit.getText().toString();
        // getSelectionStart is -1 when there is no selection, which counts as the start.
        int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
        int index = allLayout.indexOfChild(lastFocusEdit);
        // Example: in "  hi" with the cursor at 2 the prefix is blank, so the image goes before
        // this box and the text is left as it is.
        if (text.substring(0, cursor).trim().length() == 0) {
            addImage(index, imagePath, width);
            return;
        }
        lastFocusEdit.setText(text.substring(0, cursor));
        lastFocusEdit.setSelection(cursor);
        // Example: "abcdef" with the cursor at 3 becomes "abc", then the image, then a new box
        // "def". With the cursor at the end, a new empty box is added only when this box is last,
        // so text can follow the image.
        if (cursor < text.length() || index == getLastIndex() - 1) {
            addEditTextAtIndex(index + 1, text.substring(cursor));
        }
        addImage(index + 1, imagePath, width);
    }

    /** 当前文本框光标前的文字 */
    public String getEditSelectionStartString() {
        return lastFocusEdit.getText().toString().substring(0, Math.max(0, lastFocusEdit.getSelectionStart()));
    }

    /** 图片按 width 缩小解码（width<=0 不缩小），宽度铺满、按比例 */
    private void addImage(int index, String imagePath, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        // The sample size is the integer ratio of the widths: a 3000 px wide file shown at 1080
        // decodes at size 2. An unreadable file leaves outWidth at -1, which gives 1.
        options.inSampleSize = width > 0 ? Math.max(1, options.outWidth / width) : 1;
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
        image.setTag(imagePath);
        allLayout.addView(image, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
