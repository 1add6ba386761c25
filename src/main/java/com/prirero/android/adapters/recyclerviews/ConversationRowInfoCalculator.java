/*
 * Starts from the base builder's info for the render values, then sets each conversation field
 * with renderString under its own key. The three ids come out as empty strings when missing, while
 * the other texts may stay null. The timestamp goes through CouchTyper.asLong with 0 as the
 * fallback.
 */
package com.prirero.android.adapters.recyclerviews;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowInfoBuilder;

/**
 * Rows of a conversation ("conversation_row"): one message each, with its ids, sender, text or
 * system notice, time and date shown, type and read status, rendered from the doc's mapping.
 */
public class ConversationRowInfoCalculator extends RowInfoBuilder<ConversationRowInfo> {
    @Override
    public ConversationRowInfo buildInfo(RenderValues renderValues) {
        ConversationRowInfo info = super.buildInfo(renderValues);
        // Ids are never null, so code that compares them needs no null check.
        info.id = orEmpty(renderString(renderValues, "id"));
        info.conversationId = orEmpty(renderString(renderValues, "conversation_id"));
        info.pid = orEmpty(renderString(renderValues, "pid"));
        info.message = renderString(renderValues, "message");
        info.systemMessage = renderString(renderValues, "system_message");
        info.time = renderString(renderValues, "time");
        info.date = renderString(renderValues, "date");
        info.type = renderString(renderValues, "type");
        info.status = renderString(renderValues, "status");
        // 0 is the fallback passed when no timestamp can be read.
        info.timestamp = CouchTyper.asLong(renderString(renderValues, "timestamp"), 0L);
        return info;
    }

    @Override
    protected ConversationRowInfo createInfo() {
        return new ConversationRowInfo();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
