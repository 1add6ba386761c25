/*
 * allRows is a private copy of the rows and is the source of every filter pass. show() groups a
 * list of rows into groups and children, which the expandable list reads through the group and
 * child methods. Row views come from one RowInflater per render type, made on first use. The
 * SessionsFilter setters start an Android Filter pass: performFiltering works off the UI thread
 * over allRows, and publishResults regroups the result on the UI thread, notifies the list and
 * tells the listener.
 */
package com.prirero.android.adapters.listviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.RowRenderType;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import o.RowInflater;
import shared.TemplateRenderer;

/**
 * The sessions of one day as an expandable list: every session is a group, and the sessions of a
 * master session (those whose "master_id" is its "id") are its children. Each row is drawn by the
 * inflater of its render type (its "agenda_type"). The rows can be narrowed by a search text and
 * by the chosen filters; the listener hears what is left.
 */
public class SessionsModelAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * May be null; publishResults then only regroups and notifies.
     */
    private final FilteringFinishedListener listener;
    private final Context context;
    private final SessionsNavDoc navDoc;
    private final List<BaseRowInfo> allRows;
    private final Map<RowRenderType, RowInflater> inflaters = new EnumMap<>(RowRenderType.class);

    private final List<BaseRowInfo> groups = new ArrayList<>();
    private final Map<BaseRowInfo, List<BaseRowInfo>> children = new LinkedHashMap<>();
    private final SessionsFilter filter = new SessionsFilter();

    public SessionsModelAdapter(FilteringFinishedListener listener, Context context, SessionsNavDoc navDoc, List<BaseRowInfo> rows) {
        this.listener = listener;
        this.context = context;
        this.navDoc = navDoc;
        // Copied, so later changes to the caller's list don't change what is filtered. A null list
        // gives no rows.
        this.allRows = rows != null ? new ArrayList<>(rows) : new ArrayList<>();
        show(allRows);
    }

    /** Groups the rows: children under their master session, the others as groups in order. */
    private void show(List<BaseRowInfo> rows) {
        // Example: A{id 1}, B{id 2, master_id 1}, C{master_id 9} give groups [A, C] and children
        // {A: [B]}. C stays a group because no row has id 9.
        groups.clear();
        children.clear();
        // Keyed by the id's text, so an id of 5 and a master_id of "5" match. A later row with the
        // same id replaces the earlier one.
        Map<String, BaseRowInfo> masters = new LinkedHashMap<>();
        for (BaseRowInfo row : rows) {
            Object id = value(row, "id");
            if (id != null && value(row, "master_id") == null) {
                masters.put(id.toString(), row);
            }
        }
        for (BaseRowInfo row : rows) {
            Object masterId = value(row, "master_id");
            // Only masters among the rows passed count, so when a filter drops a master, its
            // sessions that remain are shown as groups.
            BaseRowInfo master = masterId != null ? masters.get(masterId.toString()) : null;
            if (master != null && master != row) {
                List<BaseRowInfo> list = children.get(master);
                if (list == null) {
                    list = new ArrayList<>();
                    children.put(master, list);
                }
                list.add(row);
            } else {
                groups.add(row);
            }
        }
    }

    private static Object value(BaseRowInfo row, String key) {
        return row.renderValues != null ? row.renderValues.get(key) : null;
    }

    private RowRenderType renderType(BaseRowInfo row) {
        Object type = value(row, "agenda_type");
        // A row without "agenda_type" is looked up under the empty string.
        return navDoc.getRowRenderType(type != null ? type.toString() : "");
    }

    /**
     * The EnumMap holds at most one inflater per render type for the adapter's lifetime.
     */
    private RowInflater inflater(RowRenderType type) {
        RowInflater inflater = inflaters.get(type);
        if (inflater == null) {
            inflater = type.getInflater(navDoc);
            inflaters.put(type, inflater);
        }
        return inflater;
    }

    @SuppressWarnings("unchecked")
    private View rowView(BaseRowInfo row, View convertView, ViewGroup parent) {
        RowInflater inflater = inflater(renderType(row));
        View view = convertView;
        // A recycled view is reused only when its tag holds a holder set below. Group and child
        // types are render type ordinals, so the list hands back views from rows of the same
        // render type.
        RowInflater.RowViewHolder holder = view != null && view.getTag() instanceof RowInflater.RowViewHolder
                ? (RowInflater.RowViewHolder) view.getTag() : null;
        if (holder == null) {
            view = inflater.inflateView(parent);
            holder = inflater.createViewHolder(view);
            view.setTag(holder);
        }
        // Binding and styling run on every call, since a reused view still shows the row it last
        // showed.
        inflater.bindRow(holder, row);
        inflater.styleRow(holder, row);
        return view;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BaseRowInfo> list = children.get(groups.get(groupPosition));
        return list != null ? list.size() : 0;
    }

    /** A group is a session row (its "expanded" tells whether it opens expanded). */
    @Override
    public BaseSessionRowInfo getGroup(int groupPosition) {
        // Every group must be a BaseSessionRowInfo; any other row ends in a ClassCastException
        // here.
        return (BaseSessionRowInfo) groups.get(groupPosition);
    }

    @Override
    public BaseRowInfo getChild(int groupPosition, int childPosition) {
        // The list only asks for child positions below getChildrenCount, so the child list exists.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions. With hasStableIds false, the list does not keep them across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /** Rows of one render type share their views. */
    @Override
    public int getGroupTypeCount() {
        // Each type is a render type ordinal, so every type is below this count, as the list
        // requires.
        return RowRenderType.values().length;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return renderType(groups.get(groupPosition)).ordinal();
    }

    @Override
    public int getChildTypeCount() {
        return RowRenderType.values().length;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return renderType(getChild(groupPosition, childPosition)).ordinal();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return rowView(groups.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return rowView(getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public SessionsFilter getFilter() {
        return filter;
    }

    /**
     * Keeps the rows whose rendered search template contains the search text (ignoring case) and
     * that have, for every filter with chosen values, one of those values.
     */
    public final class SessionsFilter extends Filter {
        private String searchTemplate;
        private String searchText;
        private FiltersDocument selectedFilters;

        public void setSearchTemplate(String searchTemplate) {
            // Takes effect at the next pass only; unlike the other setters it starts none.
            this.searchTemplate = searchTemplate;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
            // Starts an asynchronous pass; the result arrives later through publishResults.
            filter(searchText);
        }

        public void setSelectedFilters(FiltersDocument selectedFilters) {
            this.selectedFilters = selectedFilters;
            // Passes the kept search text, so changing the filters keeps the current search.
            filter(searchText);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Example: "  Keynote " becomes "keynote". A null or blank constraint gives "", which
            // keeps every row the filters keep.
            String search = constraint != null ? constraint.toString().trim().toLowerCase(Locale.getDefault()) : "";
            List<BaseRowInfo> byFilters = new ArrayList<>();
            // Filters run first and alone, so the result can tell whether they emptied the list
            // before the search did.
            for (BaseRowInfo row : allRows) {
                if (matchesFilters(row, selectedFilters, navDoc.getFilterSettings())) {
                    byFilters.add(row);
                }
            }
            List<BaseRowInfo> bySearch = new ArrayList<>();
            for (BaseRowInfo row : byFilters) {
                // searchableText is lower-cased with the same locale, so matching ignores case.
                if (search.isEmpty() || searchableText(row, searchTemplate).contains(search)) {
                    bySearch.add(row);
                }
            }
            FilterResults results = new FilterResults();
            // Packs the rows and a flag that is true only when rows exist and the filters kept
            // none. Example: 5 rows with none kept by the filters give [[], true]; 3 kept and none
            // matching the search give [[], false].
            results.values = new Object[]{bySearch, byFilters.isEmpty() && !allRows.isEmpty()};
            results.count = bySearch.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Unpacks the two values in the order performFiltering packed them.
            Object[] values = (Object[]) results.values;
            List<BaseRowInfo> rows = (List<BaseRowInfo>) values[0];
            boolean nothingForFilters = (Boolean) values[1];
            // Regrouping runs again, so masters and children are paired among the rows left.
            show(rows);
            notifyDataSetChanged();
            if (listener == null) {
                return;
            }
            // Rows left win. Then the flag picks filters over search. No rows at all also give
            // NOTHING_MATCH_SEARCH, since the flag is false then.
            if (!rows.isEmpty()) {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.HAS_RESULTS);
            } else if (nothingForFilters) {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS);
            } else {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH);
            }
        }
    }

    /** The text a search looks in: the search template rendered with the row's values, else its title and subtitle (lower case). */
    public static String searchableText(BaseRowInfo row, String searchTemplate) {
        // An empty RenderValues stands in when the row has none, so rendering always gets values.
        RenderValues values = row.renderValues != null ? row.renderValues : new RenderValues();
        String text;
        if (!TextUtils.isEmpty(searchTemplate)) {
            text = TemplateRenderer.render(searchTemplate, values);
        } else {
            StringBuilder builder = new StringBuilder();
            // A space keeps the words apart: title "Intro" and subtitle "Day 1" give "intro day
            // 1".
            if (row.title != null) builder.append(row.title).append(' ');
            if (row.subtitle != null) builder.append(row.subtitle);
            text = builder.toString();
        }
        // A null render result gives an empty text, which only the empty search matches.
        return text != null ? text.toLowerCase(Locale.getDefault()) : "";
    }

    /** Filter i of the document is the i-th filter setting that is not a reset. */
    public static boolean matchesFilters(BaseRowInfo row, FiltersDocument selectedFilters, List<FilterSettings> filterSettings) {
        // With nothing chosen or no settings, every row passes.
        if (selectedFilters == null || !selectedFilters.hashSelectedFilters() || filterSettings == null) {
            return true;
        }
        // Resets are dropped so that filter index i lines up. Example: settings [Track, Reset,
        // Room] become [Track, Room]. Choices {1: {0}} with available filter 1 named ["Hall A",
        // "Hall B"] pick "Hall A", and a row passes when its Room values include it.
        List<FilterSettings> settings = new ArrayList<>();
        for (FilterSettings setting : filterSettings) {
            if (!setting.isReset()) {
                settings.add(setting);
            }
        }
        ArrayList<com.prirero.android.models.Filter> available = selectedFilters.getAvailableFilters();
        for (Map.Entry<Integer, HashSet<Integer>> entry : selectedFilters.getSelectedFilterChoices().entrySet()) {
            int index = entry.getKey();
            // A filter with no chosen values, or whose index is past either list, does not narrow.
            if (entry.getValue() == null || entry.getValue().isEmpty() || index >= settings.size()
                    || available == null || index >= available.size()) {
                continue;
            }
            // Choice numbers index the names of the available filter at the same index. Null or
            // out-of-range numbers are ignored.
            List<String> names = available.get(index).getChoicesName();
            Set<String> chosen = new HashSet<>();
            for (Integer choice : entry.getValue()) {
                if (names != null && choice != null && choice < names.size()) {
                    chosen.add(names.get(choice));
                }
            }
            List<String> rowValues = settings.get(index).getRenderedFilterChoiceValuesForRow(row.renderValues);
            boolean any = false;
            // One match within a filter is enough. Every filter with choices must match, so the
            // first one that does not rejects the row.
            for (String value : rowValues) {
                if (chosen.contains(value)) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }
}
