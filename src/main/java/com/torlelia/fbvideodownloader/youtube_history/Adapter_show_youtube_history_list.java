/*
 * Binds a flat list of saved videos into rows that show a name and a URL, taken from two parallel
 * lists at the same position. The name list backs the ArrayAdapter, so the row count follows its
 * size and the URL list must hold at least as many entries. Rows are recycled through a view
 * holder kept in each row's tag, so the child views are looked up only when a row is first
 * inflated.
 */
package com.torlelia.fbvideodownloader.youtube_history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlelia.fbvideodownloader.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class Adapter_show_youtube_history_list extends ArrayAdapter<String>{
   
    ArrayList<String> video_url_list=new ArrayList<String>();
    ArrayList<String> video_name_lst = new ArrayList<String>();
    String mUrl;
    private Context context;
    int selected_pos=0;

    /**
     * The pos argument is handed to ArrayAdapter as its resource id and also kept in selected_pos;
     * both lists are held by reference, so later changes to them show up here.
     */
    public Adapter_show_youtube_history_list(Context context, int pos,ArrayList<String> vide_name_lst,ArrayList<String> vide_url_lst)
    {
        super(context, pos,vide_name_lst);
        this.context=context;
        selected_pos=pos;
        this.video_url_list=vide_url_lst;
        this.video_name_lst=vide_name_lst;
      

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        View rowView = null;
        ViewHolderItem viewHolder = null;
        // A null convertView means there is no recycled row, so a new row and holder are built;
        // otherwise the holder is read back from the tag.
        if(convertView == null)
        {
            // inflate the layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.adapter_youtube_search_and_favorite_hisotry, parent, false);

            // well set up the ViewHolder
            viewHolder = new ViewHolderItem();
            viewHolder.nameTV = (TextView) rowView.findViewById(R.id.text_time);
            viewHolder.urlTV = (TextView) rowView.findViewById(R.id.textView9);
            viewHolder.rel = (RelativeLayout) rowView.findViewById(R.id.rel1);

            // store the holder with the view.
            rowView.setTag(viewHolder);
        }
        else
        {
            rowView = convertView;
            viewHolder = (ViewHolderItem) rowView.getTag();
        }
        // show the video name and url of this row
        viewHolder.nameTV.setText(""+video_name_lst.get(position));
        viewHolder.urlTV.setText(""+video_url_list.get(position));
        return rowView;
    }

    static class ViewHolderItem {
    	RelativeLayout rel;
    	TextView nameTV;
    	TextView urlTV;
    	
    	

    }
    /**
     * The count must exceed every value getItemViewType returns; positions modulo 3 give 0 to 2,
     * which fits a count of 3.
     */
    @Override
    public int getViewTypeCount() {
        // view type count
        return 3;
    }
    /**
     * Row 7 gets type 1, so it is only handed a recycled row that was last used for type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // current view type
        return position % 3;
    }
    public void showtoast(String txt){

        Toast.makeText(context,txt,Toast.LENGTH_LONG).show();
    }
  
}
