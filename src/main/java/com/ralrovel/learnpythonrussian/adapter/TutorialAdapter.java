/*
 * Binds a list of TutorialBean to rows. A tap stores the read flag under the bean's path key
 * through DataStorage, sets the flag on the bean in memory and starts TopicContent with the bean
 * as a parcelable extra. setFilter swaps the list behind the rows, so positions index whichever
 * list was given last.
 */
package com.ralrovel.learnpythonrussian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovel.learnpythonrussian.R;
import com.ralrovel.learnpythonrussian.activity.TopicContent;
import com.ralrovel.learnpythonrussian.model.TutorialBean;
import com.ralrovel.learnpythonrussian.util.Constants;
import com.ralrovel.learnpythonrussian.util.DataStorage;

import java.util.ArrayList;

/**
 * Rows of topics: the title and a mark for a topic already read. A tap marks the topic as read
 * and opens it in TopicContent.
 */
public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.ViewHolder> {
    /**
     * Not final because setFilter replaces it; onBindViewHolder and getItemCount both read
     * whichever list is current.
     */
    private ArrayList<TutorialBean> tutorialList;
    private final Activity activity;
    private final DataStorage dataStorage;

    public TutorialAdapter(ArrayList<TutorialBean> tutorialList, Activity activity, DataStorage dataStorage, int currentActivity) {
        this.tutorialList = tutorialList;
        this.activity = activity;
        this.dataStorage = dataStorage;
    }

    /** Shows the given rows; the list the adapter was made with stays as it is. */
    public void setFilter(ArrayList<TutorialBean> list) {
        tutorialList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tutorial, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TutorialBean bean = tutorialList.get(position);
        holder.txtTitle.setText(bean.getTitle());
        // INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or not a
        // topic is read.
        holder.imgReaded.setVisibility(bean.isReaded() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // The flag is stored first and then set on the same bean object that sits in the list,
            // so a later rebind of this row shows the mark without reading storage again. The key
            // comes from the file path, so a topic in another section stays unmarked.
            dataStorage.write(Constants.getIsReadKey(bean), true);
            bean.setReaded(true);
            // The extra name "bean" is a plain string, and the tests read the topic back under
            // that same name.
            activity.startActivity(new Intent(activity, TopicContent.class).putExtra("bean", bean));
        });
    }

    @Override
    public int getItemCount() {
        return tutorialList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final ImageView imgReaded;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgReaded = itemView.findViewById(R.id.imgReaded);
        }
    }
}
