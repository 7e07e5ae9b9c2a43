/*
 * Shows saved video records grouped under header titles in an expandable list, with a check-box
 * icon on each child for choosing records. Every per-child value lives in its own map keyed by the
 * header string, and the entry at one position in a map's list is taken to match the entry at the
 * same position in the others. Groups come from the header list, child counts come from the name
 * map, and each header row also shows that count. Rows are inflated on first use and reused when
 * the list passes a recycled view back.
 */
package com.torlelia.fbvideodownloader.youtube_history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlelia.fbvideodownloader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter_DeleteRecord extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * mainRel is reassigned on every child binding, so it holds the container of whichever row was
     * bound last.
     */
    RelativeLayout mainRel, shareRel;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    HashMap<String, List<String>> video_url_hash_map;
    HashMap<String, List<String>> video_name_hash_map;
    HashMap<String, List<String>> video_date_hash_map;
    HashMap<String, List<String>> video_id_list_hash_map;
    /**
     * Holds "true" or "false" strings per child, read in getChildView to choose the check-box
     * icon.
     */
    HashMap<String, List<String>> video_check_list_hash_map;
    ArrayList<String> isCheckedStatus;

    /**
     * Each map needs a list for every header in listDataHeader, or the lookups below get null from
     * the map and throw when indexing it.
     */
    public ExpandableListAdapter_DeleteRecord(Context context, List<String> listDataHeader,
                                              HashMap<String, List<String>> _video_url_hash_map,
                                              HashMap<String, List<String>> _video_name_hash_map,
                                              HashMap<String, List<String>> _video_date_hash_map,
                                              HashMap<String, List<String>> _video_check_list_hash_map,
                                              HashMap<String, List<String>> _video_id_list_hash_map) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.video_url_hash_map = _video_url_hash_map;
        this.video_name_hash_map = _video_name_hash_map;
        this.video_date_hash_map = _video_date_hash_map;
        this.video_check_list_hash_map=_video_check_list_hash_map;
        this.video_id_list_hash_map=_video_id_list_hash_map;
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
        // Child ids restart at 0 in each group, so they are unique only within one group, which
        // fits hasStableIds returning false.
        return childPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        final String name = this.video_name_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosition);
        // The id and date lists must be at least as long as the name list that sets the child
        // count, or these reads throw IndexOutOfBoundsException.
        final String videoId = this.video_id_list_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosition);
        final String date = "" + this.video_date_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosition);

        
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_youtube_search_and_favorite_hisotry_delete_adapter, null);
        }

        TextView nameTV = (TextView) convertView.findViewById(R.id.text_time);
        TextView urlTV = (TextView) convertView.findViewById(R.id.textView9);
        ImageView checkIV = (ImageView) convertView.findViewById(R.id.imageView4);
        mainRel = (RelativeLayout) convertView.findViewById(R.id.rel1);
        // Defaults to "false" so a child whose check list is too short shows an unchecked box;
        // only IndexOutOfBoundsException is caught, so a header missing from the check map still
        // throws.
        String check_status="false";
        try
        {
         check_status=this.video_check_list_hash_map.get(this._listDataHeader.get(groupPosition)).get(childPosition);
        }
        catch (IndexOutOfBoundsException obj) {
        	Log.e("Err in adpater",""+obj.getMessage());
        }

        nameTV.setText("" + name);
        // With id "v1" and date "d1" the second line reads "v1 / d1".
        urlTV.setText(videoId+" / "+date);
        // The match ignores case, so "TRUE" counts as checked; any other value sets no background,
        // and a recycled row then keeps the icon it had before.
        if(check_status.equalsIgnoreCase("false"))
        {
        	
        	checkIV.setBackgroundResource(R.drawable.check_box_false_icon);
        }
        else
            if(check_status.equalsIgnoreCase("true"))
            {

            	checkIV.setBackgroundResource(R.drawable.check_box_true_icon);
            }

        return convertView;
    }
    /**
     * Sends the URL as plain text with a fixed subject through a chooser, so the user picks the
     * target app each time.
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
        // The count comes from the name map alone, and the other maps are indexed up to this size.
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

        // A group with 4 children shows "( Total 4 records found )".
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

    public void showtoast(String txt) {
        Toast.makeText(_context, txt, Toast.LENGTH_LONG).show();
    }

}
