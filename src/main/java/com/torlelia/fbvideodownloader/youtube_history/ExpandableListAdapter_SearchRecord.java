/*
 * Shows searched videos grouped under header titles in an expandable list, each child row giving
 * the video name, its URL and a share icon. Names and URLs sit in separate maps keyed by the
 * header string, and the name at one position matches the URL at the same position. Tapping the
 * share icon shows a toast and then opens the system chooser with that URL as plain text. Rows are
 * inflated on first use and reused when the list passes a recycled view back.
 */
package com.torlelia.fbvideodownloader.youtube_history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlelia.fbvideodownloader.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter_SearchRecord extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * mainRel is overwritten on every child binding, so it refers to the container of the row
     * bound last.
     */
    RelativeLayout mainRel, shareRel;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    HashMap<String, List<String>> video_url_hash_map;
    HashMap<String, List<String>> video_name_hash_map;
    HashMap<String, List<String>> video_date_hash_map;

    /**
     * The name and URL maps need a list for every header, or the lookups below get null from the
     * map and throw when indexing it.
     */
    public ExpandableListAdapter_SearchRecord(Context context, List<String> listDataHeader,
                                       HashMap<String, List<String>> _video_url_hash_map,
                                       HashMap<String, List<String>> _video_name_hash_map,
                                       HashMap<String, List<String>> _video_date_hash_map) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.video_url_hash_map = _video_url_hash_map;
        this.video_name_hash_map = _video_name_hash_map;
        this.video_date_hash_map=_video_date_hash_map;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the video name, the same value getVideoNameChild gives.
        return this.video_name_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    public Object getVideoNameChild(int groupPosition, int childPosititon) {
        return this.video_name_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    public Object getVideUrlChild(int groupPosition, int childPosititon) {
        return this.video_url_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within one group.
        return childPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        final String name = this.video_name_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosition);
        // url is final so the click listener built below can capture this child's URL.
        final String url = this.video_url_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_youtube_search_and_favorite_hisotry, null);
        }

        TextView nameTV = (TextView) convertView.findViewById(R.id.text_time);
        TextView urlTV = (TextView) convertView.findViewById(R.id.textView9);
        ImageView shareIV = (ImageView) convertView.findViewById(R.id.imageView4);
        mainRel = (RelativeLayout) convertView.findViewById(R.id.rel1);

        nameTV.setText("" + name);
        urlTV.setText("" + url);

        // A new listener replaces the old one on every binding, so a recycled row shares the URL
        // of the child it now shows, not the one it showed before.
        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtoast("Share Link with others");
                shareTextUrl(url);
            }
        });

        return convertView;
    }
    /**
     * A plain-text ACTION_SEND intent goes through createChooser, so the user picks the target app
     * each time.
     */
    private void shareTextUrl(String url) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "I found amazing video on YouTube, please watch it");
        share.putExtra(Intent.EXTRA_TEXT, "" + url);

        _context.startActivity(Intent.createChooser(share, "Share link!"));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the name map, so the URL list for the same header must be at
        // least as long.
        return this.video_name_hash_map.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is just its position in the header list.
        return groupPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView dayTV = (TextView) convertView.findViewById(R.id.text_time);
        TextView recordTV = (TextView) convertView.findViewById(R.id.textView7);

        dayTV.setTypeface(null, Typeface.BOLD);
        dayTV.setText(headerTitle);

        // A group with 3 children shows "( Total 3 records found )".
        int totalchild = this.getChildrenCount(groupPosition);

        recordTV.setText("( Total " + totalchild + " records found )");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on every child row.
        return true;
    }

    /**
     * Uses LENGTH_LONG, so the message stays up for the longer standard duration.
     */
    public void showtoast(String txt) {
        Toast.makeText(_context, txt, Toast.LENGTH_LONG).show();
    }

}
