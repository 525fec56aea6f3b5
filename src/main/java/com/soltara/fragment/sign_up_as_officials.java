/*
 * Shows eight cards, one per official role, and opens the registration form for the role the user
 * taps. Each click replaces the contents of LoginFrameContainer with a new fragment_Registration.
 * Its arguments carry a role key under "Register", type "Add" and an empty id. The transaction is
 * added to the back stack, so Back returns to this chooser. The eight listeners differ only in the
 * "Register" value they pass.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltara.R;

public class sign_up_as_officials extends Fragment {
    /**
     * Taken from the host activity in onCreateView and shared by all eight listeners to start
     * their transactions.
     */
    FragmentManager fm;
    /**
     * One tappable card per role; each is bound to a view id in the inflated layout.
     */
    CardView coach, Referee, Physio, Scorer,Selector,Trainer,Umpire,VideoAnylst;
    View view;

    public sign_up_as_officials() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sign_up_as_officials, container, false);
        coach = view.findViewById(R.id.coach);
        Referee = view.findViewById(R.id.Referee);
        Physio = view.findViewById(R.id.Physio);
        Scorer = view.findViewById(R.id.Scorer);
        Selector = view.findViewById(R.id.Selector);
        Trainer = view.findViewById(R.id.Trainer);
        Umpire = view.findViewById(R.id.Umpire);
        VideoAnylst = view.findViewById(R.id.VideoAnylst);
        // Fetched after the view is inflated and before any listener can run, so every click uses
        // the activity's fragment manager.
        fm = getActivity().getSupportFragmentManager();
        coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new transaction and a new form instance are built on every tap, so repeated
                // taps each push their own back stack entry.
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // "Register" is the only argument that changes between roles; the form receives
                // the role key exactly as written here.
                bundle.putString("Register", "Coach_Regstration");
                // "Add" with an empty id asks the form for a new registration rather than an edit
                // of an existing record.
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                // Replacing the container removes this chooser from view, and addToBackStack keeps
                // it so Back can restore it.
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        Referee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // Same transaction as the coach card, with the referee role key.
                bundle.putString("Register", "Referee_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        Physio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // Same transaction, with the physio role key.
                bundle.putString("Register", "Physio_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        Scorer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // Same transaction, with the scorer role key.
                bundle.putString("Register", "Scorer_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        Selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // Same transaction, with the selector role key.
                bundle.putString("Register", "Selector_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        Trainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // Same transaction, with the trainer role key.
                bundle.putString("Register", "Trainer_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        Umpire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // Same transaction, with the umpire role key.
                bundle.putString("Register", "Umpire_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        VideoAnylst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = fm.beginTransaction();
                fragment_Registration fragment = new fragment_Registration();
                Bundle bundle = new Bundle();
                // This key has an extra word joined by an underscore, unlike the single-word keys
                // of the other roles.
                bundle.putString("Register", "Video_Analyst_Regstration");
                bundle.putString("type", "Add");
                bundle.putString("id", "");
                fragment.setArguments(bundle);
                ft.replace(R.id.LoginFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        // The inflated view is returned once all eight listeners are attached.
        return view;
    }
}
