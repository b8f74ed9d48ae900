/*
 * Shows one banner page chosen by an integer position. newInstance stores the position in the
 * arguments bundle, and onCreate reads it back into counter. onViewCreated uses it to pick a
 * background color from COLOR_MAP and to load a remote image whose file name ends in the position.
 * For positions 0 to 3 it also sets the caption and footer text.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.cytezo.yoonet.R;

public class CardFragment extends Fragment {
    private String checkurl;
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_COUNT = "param1";

    private Integer counter;

    private int[] COLOR_MAP = {R.color.bg_screen2,R.color.bg_screen3,
            R.color.bg_screen4,R.color.bg_screen1,
            R.color.blue_100,R.color.blue_300,
            R.color.bg_screen4,R.color.red_700,
            R.color.dot_dark_screen2,R.color.green_300,
            R.color.dot_dark_screen1,R.color.dot_dark_screen2};

    private String[] STRING_MAP = {"ads1","ads2","ads3","ads4"};

    /**
     * The system recreates fragments through this no-argument constructor, which is why the
     * position travels in the arguments bundle.
     */
    public CardFragment() {
        // Required empty public constructor
    }

    public static CardFragment newInstance(Integer counter) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, counter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cardfragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The position indexes COLOR_MAP directly, so it must lie between 0 and 11.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), COLOR_MAP[counter]));

        TextView txtCount = view.findViewById(R.id.tv_counter);

        ImageView imgBanner = view.findViewById(R.id.imagebanner);

        TextView txtNumber = view.findViewById(R.id.txtnumbering);

        // Each branch builds the image name from the position, so position 2 loads banner2.png.
        // Branches 0 to 2 add the literal "2" after the position in the footer, so position 1
        // reads "swipe to:12". Positions above 3 get only the background color.
        if(counter == 0) {
            Picasso.get()
                    .load("https://media.example/banner"+ counter +".png")
                    .into(imgBanner);
            txtCount.setText(R.string.string1);
            txtNumber.setText("swipe to:" + counter + "2");
        } else if(counter == 1) {
            Picasso.get()
                    .load("https://media.example/banner"+ counter +".png")
                    .into(imgBanner);
            txtCount.setText(R.string.string2);
            txtNumber.setText("swipe to:" + counter + "2");
        } else if(counter == 2) {
            Picasso.get()
                    .load("https://media.example/banner"+ counter +".png")
                    .into(imgBanner);
            txtCount.setText(R.string.string3);
            txtNumber.setText("swipe to" + counter + "2");
        } else if(counter == 3) {
            Picasso.get()
                    .load("https://media.example/banner"+ counter +".png")
                    .into(imgBanner);
            txtCount.setText(R.string.string4);
            // The last page shows "swipe back to" followed by the position, giving "swipe back
            // to3".
            txtNumber.setText("swipe back to" + counter);
        }

    }
}
