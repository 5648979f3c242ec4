/*
 * Shows one stored round: the two words, then the answers as bulleted lines. The round comes
 * either from the two-argument constructor or from the arguments bundle, which onCreateView reads
 * when the field is empty.
 */
package com.dralera.dharmalife.science.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralera.database.games.LifeGameCreativityWordsGamePreviousData;
import com.dralera.dharmalife.science.R;

/**
 * One page of AssociatePreLogsActivity: the two words of a round and the answers given.
 */
public class CreativityPrevDataFragment extends Fragment {

    Context context;
    LifeGameCreativityWordsGamePreviousData prevData;

    /**
     * The system uses this empty constructor when it recreates the page; prevData then stays null
     * until onCreateView reads it back from the arguments.
     */
    public CreativityPrevDataFragment() {
    }

    public CreativityPrevDataFragment(Context context, LifeGameCreativityWordsGamePreviousData prevData) {
        this.context = context;
        this.prevData = prevData;
        // Kept in the arguments as well, so a page the system recreates still has its round.
        Bundle arguments = new Bundle();
        arguments.putParcelable("prevData", prevData);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.creativity_prev_data_fragment_layout, container, false);
        // The field wins when it is set, so the bundle is read only after a recreation.
        if (prevData == null && getArguments() != null) {
            prevData = getArguments().getParcelable("prevData");
        }
        // With no round in either place, the layout is returned with its default texts.
        if (prevData != null) {
            ((TextView) view.findViewById(R.id.first_word)).setText(prevData.getword1());
            ((TextView) view.findViewById(R.id.second_word)).setText(prevData.getword2());
            StringBuilder answers = new StringBuilder();
            for (String answer : prevData.getUserAnswers()) {
                // Null or blank answers are skipped, so answers of "cat", " " and null give one
                // bullet; when none are left the page shows "Skipped".
                if (answer == null || answer.trim().isEmpty())
                    continue;
                answers.append("●   ").append(answer).append("\n");
            }
            ((TextView) view.findViewById(R.id.answersText)).setText(
                    answers.length() > 0 ? answers.toString().trim() : "Skipped");
        }
        return view;
    }
}
