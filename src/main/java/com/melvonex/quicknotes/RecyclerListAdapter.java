/*
 * Shows the stored list entries as draggable cards and keeps the database in step with each change
 * made on screen. The constructor loads every row into two parallel lists, text and ID, which
 * share the same index. Binding sets the text, asks the database whether that text is in a second,
 * struck-through set, and applies the saved font and size. Touching a card's handle calls back
 * into the hosting listener, and each move rewrites the stored row texts. Each card's popup menu
 * edits, strikes through or deletes its entry, first showing an interstitial ad when one is
 * loaded.
 */
package com.melvonex.quicknotes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvonex.quicknotes.helper.ItemTouchHelperAdapter;
import com.melvonex.quicknotes.helper.ItemTouchHelperViewHolder;
import com.melvonex.quicknotes.helper.OnStartDragListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchHelperAdapter so a touch helper callback can forward drag moves and
 * dismissals to this adapter.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * One interstitial instance is reused for every show, and its listener asks for a new ad after
     * each close.
     */
    InterstitialAd mInterstitialAd;
    DatabaseHandler db;
    private Context context;

    /**
     * mItems and iItems are parallel: index i holds the text and the database ID of the same row,
     * so any insert or removal must touch both lists at the same index.
     */
    private final List<String> mItems = new ArrayList<>();
    private final List<Integer> iItems = new ArrayList<>();
    /**
     * Static, so every adapter instance shares it, and each bind overwrites it.
     */
    private static Typeface itypeFace;

    private final OnStartDragListener mDragStartListener;

    public RecyclerListAdapter(Context context, OnStartDragListener dragListener) {
        this.context = context;
        mDragStartListener = dragListener;
        db = new DatabaseHandler(this.context);

        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getString(R.string.full_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        // Rows are added in the order getalllist returns them, which sets the initial on-screen
        // order.
        for (Contact cn : db.getalllist()) {
            mItems.add(cn.getName());
            iItems.add(cn.getID());
        }
    }

    private void requestNewInterstitial() {
        SharedPreferences sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        sp.getInt("premiumuser", 0);
        // Ads are switched off regardless of the stored premium state
        Integer ads = 1;
        // An ad is loaded only inside this branch.
        if (ads == 0) {
            // A termsaccept value of 2 adds an "npa" extra of "1" to the AdMob network bundle, and
            // any other value sends a plain request.
            if (sp.getInt("termsaccept", 0) == 2) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                mInterstitialAd.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
        return new ItemViewHolder(v);
    }

    private void strikeThroughText(TextView textView) {
        // OR sets only the strike-through bit and keeps the other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void strikeThroughTextremove(TextView textView) {
        // AND with the complement clears only the strike-through bit; this is needed because a
        // recycled holder may still carry it from a struck entry.
        textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.textView.setText(mItems.get(position));
        // The background is reset on every bind, since recycled cards keep earlier styling.
        holder.listcard.setCardBackgroundColor(Color.parseColor("#ffffff"));

        // A nonzero count from the second set marks the entry as struck: strike-through and red.
        // Otherwise the strike is cleared and the text is black. Both branches must run because
        // holders are recycled.
        if (db.getlistduplicatecheck2(mItems.get(position)) != 0) {
            strikeThroughText(holder.textView);
            holder.textView.setTextColor(Color.parseColor("#f44336"));
        } else {
            strikeThroughTextremove(holder.textView);
            holder.textView.setTextColor(Color.parseColor("#000000"));
        }

        SharedPreferences sp = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The preference holds a font resource ID, defaulting to roboto_light. It is read on every
        // bind, so rows pick up a changed setting when they rebind.
        int fontname = sp.getInt("fontname", R.font.roboto_light);
        itypeFace = ResourcesCompat.getFont(this.context, fontname);
        holder.textView.setTypeface(itypeFace);

        int fontSize = sp.getInt("font", 16);
        // setTextSize(float) uses scaled pixels, so the default is 16sp.
        holder.textView.setTextSize(fontSize);

        holder.popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the click happens, not when the row was bound, so a rename
                // shown in the view is what the menu acts on.
                showPopup(v, holder.textView.getText().toString(), holder.textView);
            }
        });

        // Start a drag whenever the handle view is touched
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag. Returning false leaves the event unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Moves swap row texts, not IDs. From [A,B] with IDs [1,2], moving 0 to 1 stores B in row
        // 1 and A in row 2, and mItems becomes [B,A]. iItems stays [1,2], so each position still
        // maps to the row now holding its text.
        String text1 = mItems.get(fromPosition);
        String text2 = mItems.get(toPosition);

        db.updatelist(new Contact(iItems.get(fromPosition), text2));
        db.updatelist(new Contact(iItems.get(toPosition), text1));

        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void showPopup(View v, String text, TextView textView) {
        // v is the clicked popup icon, and the menu is anchored to the view with the popup ID
        // found from it.
        View menuItemView = v.findViewById(R.id.popup);
        PopupMenu popup = new PopupMenu(this.context,menuItemView);
        MenuInflater inflater = popup.getMenuInflater();
        // Struck entries get card_menu2 and the others get card_menu, so the menu follows the
        // strike state.
        if (db.getlistduplicatecheck2(text) != 0) {
            inflater.inflate(R.menu.card_menu2, popup.getMenu());
        } else {
            inflater.inflate(R.menu.card_menu, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:
                            // The ad, if loaded, is shown before the edit dialog is built.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(context.getString(R.string.edit_an_item));
                            View viewInflated = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
                            final AppCompatEditText input = viewInflated.findViewById(R.id.editText);

                            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                            int fontname = sp.getInt("fontname", R.font.roboto_light);
                            Typeface typeface = ResourcesCompat.getFont(context, fontname);

                            input.setTypeface(typeface);
                            input.setText(text);
                            // The cursor is placed after the existing text.
                            input.setSelection(text.length());
                            builder.setView(viewInflated);
                            builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // A nonzero result means the entered text is already stored,
                                    // so nothing is changed and a toast is shown.
                                    if (db.getlistduplicatecheck(input.getText().toString()) != 0) {
                                        Toast.makeText(context, context.getString(R.string.already_in_list), Toast.LENGTH_LONG).show();
                                    } else {
                                        // Both updates match rows by the old text. indexOf
                                        // replaces only the first list entry equal to that text.
                                        db.updatetext(text, input.getText().toString());
                                        db.updatetext2(text, input.getText().toString());
                                        mItems.set(mItems.indexOf(text), input.getText().toString());
                                        textView.setText(input.getText().toString());
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Do nothing.
                                }
                            });
                            builder.show();
                        return false;
                    case R.id.strike:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                        // Toggles the entry's membership in the struck set by its text.
                        if (db.getlistduplicatecheck2(text) != 0) {
                            db.deletelist2(text);
                        } else {
                            db.addlist2(text);
                        }

                        // A full rebind reapplies the strike styling and the menu choice for every
                        // card.
                        notifyDataSetChanged();
                        return false;
                    case R.id.delete:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                        builder2.setTitle(context.getString(R.string.delete) + "?");
                        builder2.setMessage(text);
                        builder2.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The row is deleted by text, and the text is also removed from
                                // the struck set if present.
                                db.deletelist(text);
                                if (db.getlistduplicatecheck2(text) != 0) {
                                    db.deletelist2(text);
                                }
                                // Removing the same index from both lists keeps text and ID
                                // aligned.
                                int removeindex = mItems.indexOf(text);
                                iItems.remove(removeindex);
                                mItems.remove(removeindex);
                                notifyDataSetChanged();

                                // Return to the main screen once the list is empty
                                if (db.getlistCount() == 0) {
                                    Intent mainIntent = new Intent(context, MainActivity.class);
                                    // CLEAR_TOP returns to an existing MainActivity in the task
                                    // instead of stacking a new copy.
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(mainIntent);
                                }
                            }
                        });
                        builder2.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //Do nothing
                            }
                        });
                        builder2.show();
                        return false;
                }
                // Ids not handled above also return false.
                return false;
            }
        });

        popup.show(); //showing popup menu
    }

    /**
     * Looks up the card's four views once per holder, so binds reuse them without searching again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        public final TextView textView;
        public final ImageView popup;
        public final ImageView handleView;
        public final CardView listcard;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            handleView = itemView.findViewById(R.id.handle);
            popup = itemView.findViewById(R.id.popup);
            listcard = itemView.findViewById(R.id.listcard);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
