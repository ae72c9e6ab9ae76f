package com.allevan.android.goevent.goframework.tag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Offers the tags of one base type's rows and narrows the rows to the current tag. The tags are
 * loaded after the constructor returns, then the listener is told.
 */
public abstract class AbstractScheduleTagFormatter implements ListTagFormatter {

    public interface OnTagFormatterListener {
        void onTagFormatterInitialized(ListTagFormatter tagFormatter);
    }

    protected final int baseType;
    private final int textId;
    private List<GOTagManager.Tag> tags = Collections.emptyList();
    private GOTagManager.Tag currentTag;

    public AbstractScheduleTagFormatter(final Context context, final OnTagFormatterListener listener, int baseType, int textId) {
        this.baseType = baseType;
        this.textId = textId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tags = new ArrayList<>();
                for (GOTagManager.Tag tag : GOTagManager.from(context).getTags(AbstractScheduleTagFormatter.this.baseType)) {
                    if (isOffered(tag.getId())) {
                        tags.add(tag);
                    }
                }
                listener.onTagFormatterInitialized(AbstractScheduleTagFormatter.this);
            }
        });
    }

    /**
     * Whether this tag is one of the choices.
     */
    protected boolean isOffered(int tagId) {
        return true;
    }

    /**
     * A null tag shows every row again.
     */
    public void setCurrentTag(GOTagManager.Tag tag) {
        currentTag = tag;
    }

    @Override
    public List<GOTagManager.Tag> getTagList() {
        return tags;
    }

    @Override
    public String getMainSelectorText(Context context) {
        return GOTextManager.from(context).getString(textId);
    }

    @Override
    public String getCondition(List<String> args) {
        return currentTag == null ? null : taggedWith(new int[]{currentTag.getId()}, args);
    }

    /**
     * The condition that keeps the rows marked with any of these tags.
     */
    protected String taggedWith(int[] tagIds, List<String> args) {
        args.add(String.valueOf(baseType));
        String[] marks = new String[tagIds.length];
        for (int i = 0; i < tagIds.length; i++) {
            marks[i] = "?";
            args.add(String.valueOf(tagIds[i]));
        }
        return "Id IN (SELECT ObjectId FROM TagObject WHERE ObjectType = ? AND TagId IN (" + TextUtils.join(",", marks) + "))";
    }

    protected static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }
}
