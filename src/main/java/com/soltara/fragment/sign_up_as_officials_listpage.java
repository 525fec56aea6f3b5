/*
 * Builds the registration hub page. The layout holds nine category cards (player, coach, referee,
 * physio, scorer, selector, trainer, umpire and video analyst), and each card carries an add icon,
 * a list icon and an unapproved-list icon. Each time the view is created, two session values
 * decide which cards and add icons show: the role id and a comma-separated access string. Every
 * icon then gets a click listener that fills a Bundle with string arguments and replaces the
 * activity's MainFrameContainer with a form, a list or an unapproved list. Each swap goes on the
 * back stack, so Back returns to this page.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class sign_up_as_officials_listpage extends Fragment {
    /**
     * Root inflated in onCreateView, kept as a field and returned at the end of that method.
     */
    View view;
    /**
     * The activity's support fragment manager. onCreateView assigns it before it attaches any
     * listener, and every click handler reads it, so no click can run before it is set.
     */
    FragmentManager fm;
    ProgressDialog pg;
    /**
     * One card per category. The access check changes the visibility of these cards and of the add
     * icons only.
     */
    CardView player, coach, Referee, Physio, Scorer, Selector, Trainer, Umpire, VideoAnylst;
    /**
     * Add icons, one per category. Each opens a registration form with "type" set to "Add".
     */
    ImageView playeradd, cochadd, Refree_add, Physio_add, Scorer_add, Selector_add, Trainer_add, Umpire_add, videoan_add;
    /**
     * Icons that open a category's registration list. This class never changes their visibility,
     * so they show whenever the layout and their card allow.
     */
    ImageView playerlist,cochlist,Refree_list, Physio_list, Scorer_list, Selector_list, Trainer_list, Umpire_list,videoan_list;
    /**
     * Icons that open a category's unapproved registrations. Like the list icons, they keep the
     * visibility the layout gives them.
     */
    ImageView player_unapprovelist,coch_unapprovelist,Refree_unapprovelist, Physio_unapprovelist, Scorer_unapprovelist,
            Selector_unapprovelist, Trainer_unapprovelist, Umpire_unapprovelist,videoan_unapprovelist;
LinearLayout officiallayout;
    /**
     * This page reads no arguments of its own. Its state comes only from session preferences and
     * the views it inflates.
     */
    public sign_up_as_officials_listpage() {
        // Required empty public constructor
    }
    /**
     * Runs on every view creation, including when Back pops a form or list off the stack. The
     * toolbar title, the access check and all listeners are therefore redone on each return, not
     * kept from the first visit.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sign_up_as_officials_listpage, container, false);
        // The ids passed to findViewById must exist in the inflated layout. A missing id returns
        // null, and the later setVisibility or setOnClickListener call on that field then throws
        // NullPointerException.
        player = view.findViewById(R.id.player);
        coach = view.findViewById(R.id.coach);
        Referee = view.findViewById(R.id.Referee);
        Physio = view.findViewById(R.id.Physio);
        Scorer = view.findViewById(R.id.Scorer);
        Selector = view.findViewById(R.id.Selector);
        Trainer = view.findViewById(R.id.Trainer);
        Umpire = view.findViewById(R.id.Umpire);
        VideoAnylst = view.findViewById(R.id.VideoAnylst);

        playeradd = view.findViewById(R.id.playeradd);
        cochadd = view.findViewById(R.id.cochadd);
        Refree_add = view.findViewById(R.id.Refree_add);
        Physio_add = view.findViewById(R.id.Physio_add);
        Scorer_add = view.findViewById(R.id.Scorer_add);
        Selector_add = view.findViewById(R.id.Selector_add);
        Trainer_add = view.findViewById(R.id.Trainer_add);
        Umpire_add = view.findViewById(R.id.Umpire_add);
        videoan_add = view.findViewById(R.id.videoan_add);

        playerlist = view.findViewById(R.id.playerlist);
        cochlist = view.findViewById(R.id.cochlist);
        Refree_list = view.findViewById(R.id.Refree_list);
        Physio_list = view.findViewById(R.id.Physio_list);
        Scorer_list = view.findViewById(R.id.Scorer_list);
        Selector_list = view.findViewById(R.id.Selector_list);
        Trainer_list = view.findViewById(R.id.Trainer_list);
        Umpire_list = view.findViewById(R.id.Umpire_list);
        videoan_list = view.findViewById(R.id.videoan_list);

        player_unapprovelist = view.findViewById(R.id.player_unapprovelist);
        coch_unapprovelist = view.findViewById(R.id.coch_unapprovelist);
        Refree_unapprovelist = view.findViewById(R.id.Refree_unapprovelist);
        Physio_unapprovelist = view.findViewById(R.id.Physio_unapprovelist);
        Scorer_unapprovelist = view.findViewById(R.id.Scorer_unapprovelist);
        Selector_unapprovelist = view.findViewById(R.id.Selector_unapprovelist);
        Trainer_unapprovelist = view.findViewById(R.id.Trainer_unapprovelist);
        Umpire_unapprovelist = view.findViewById(R.id.Umpire_unapprovelist);
        videoan_unapprovelist = view.findViewById(R.id.videoan_unapprovelist);

        officiallayout = view.findViewById(R.id.officiallayout);

        ((MainActivity) getActivity()).settoolbarname("Registration");
        ((MainActivity) getActivity()).ondashboard();
        // The activity's manager is used, not this fragment's child manager. Each transaction
        // therefore swaps this whole page out of the activity's container instead of nesting a
        // screen inside it.
        fm = getActivity().getSupportFragmentManager();
        // On API 21 (Lollipop) and later the dialog gets the R.style.ProgressDialog theme; older
        // versions build it with the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        else
            pg = new ProgressDialog(getActivity());


        // Both preferences are read with "0" as the third argument. The role check below compares
        // strings, so only the exact text "1" counts; "01" or " 1" would not.
        String role = Session.GetPreference(getActivity(), "role_id", "0");
        String roleAccess = Session.GetPreference(getActivity(), "cric_role_access", "0");
        Log.d("roleaccess", ""+ Session.GetPreference(getActivity(), "cric_role_access", "0"));
        // The regex splits on commas and swallows spaces around each one. For example, "player1,
        // coach1 ,umpire1" gives ["player1", "coach1", "umpire1"]. Spaces at the very start or end
        // of the whole string are kept, so " player1" would not match later. A value of "0" gives
        // ["0"], which matches no card token.
        List<String> myList = Arrays.asList(roleAccess.split("\\s*,\\s*"));
        List<String> listOfStrings= new ArrayList<String>();
        // Arrays.asList returns a fixed-size view. The ArrayList copy holds the same tokens in the
        // same order and also allows adding or removing tokens.
        listOfStrings.addAll(myList);
        Log.d("listOfStrings","="+ listOfStrings.toString());

        // Role "1" sees every card; otherwise only cards granted in the access list, whose add button is then hidden
        if(role.equals("1") || listOfStrings.contains("player1")){
            player.setVisibility(View.VISIBLE);
            // The four cases for the player card work out as follows. Role "1" without the token
            // shows the card and the add icon. Role "1" with the token shows the card and hides
            // the add icon. Any other role with the token also shows the card and hides the add
            // icon. Any other role without the token hides the card and leaves the add icon as
            // inflated. So the add icon is shown only to role "1" when its token is absent.
            if(listOfStrings.contains("player1")){
                playeradd.setVisibility(View.GONE);}
            else{playeradd.setVisibility(View.VISIBLE);}
        }else{player.setVisibility(View.GONE);}

        // The same four-case rule applies to the coach card, using the token "coach1".
        if(role.equals("1") || listOfStrings.contains("coach1")){
            coach.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("coach1")){
                cochadd.setVisibility(View.GONE);}
            else{cochadd.setVisibility(View.VISIBLE);}
        }else{coach.setVisibility(View.GONE);}

        // The remaining checks repeat the player rule, each with its own token. A token must match
        // exactly, including case and the trailing 1. With "Referee1" or "referee", a user whose
        // role is not "1" gets no referee card.
        if(role.equals("1") || listOfStrings.contains("referee1")){
            Referee.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("referee1")){
                Refree_add.setVisibility(View.GONE);}
            else{Refree_add.setVisibility(View.VISIBLE);}
        }else{Referee.setVisibility(View.GONE);}

        if(role.equals("1") || listOfStrings.contains("physio1")){
            Physio.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("physio1")){
                Physio_add.setVisibility(View.GONE);}
            else{Physio_add.setVisibility(View.VISIBLE);}
        }else{Physio.setVisibility(View.GONE);}

        if(role.equals("1") || listOfStrings.contains("scorer1")){
            Scorer.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("scorer1")){
                Scorer_add.setVisibility(View.GONE);}
            else{Scorer_add.setVisibility(View.VISIBLE);}
        }else{Scorer.setVisibility(View.GONE);}

        if(role.equals("1") || listOfStrings.contains("selector1")){
            Selector.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("selector1")){
                Selector_add.setVisibility(View.GONE);}
            else{Selector_add.setVisibility(View.VISIBLE);}
        }else{Selector.setVisibility(View.GONE);}

        if(role.equals("1") || listOfStrings.contains("trainer1")){
            Trainer.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("trainer1")){
                Trainer_add.setVisibility(View.GONE);}
            else{Trainer_add.setVisibility(View.VISIBLE);}
        }else{Trainer.setVisibility(View.GONE);}

        if(role.equals("1") || listOfStrings.contains("umpire1")){
            Umpire.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("umpire1")){
                Umpire_add.setVisibility(View.GONE);}
            else{Umpire_add.setVisibility(View.VISIBLE);}
        }else{Umpire.setVisibility(View.GONE);}

        // The video analyst token is spelled "vid_analist1". An access string that uses any other
        // spelling, such as "video_analyst1", does not reveal this card to a user whose role is
        // not "1".
        if(role.equals("1") || listOfStrings.contains("vid_analist1")){
            VideoAnylst.setVisibility(View.VISIBLE);
            if(listOfStrings.contains("vid_analist1")){
                videoan_add.setVisibility(View.GONE);}
            else{videoan_add.setVisibility(View.VISIBLE);}
        }else{VideoAnylst.setVisibility(View.GONE);}


        //region player
        playeradd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click opens a new transaction on the shared manager: replace, then add to
                // the back stack, then commit. Without addToBackStack, Back would leave the
                // activity's current screen instead of returning to this page.
                FragmentTransaction ft = fm.beginTransaction();
                // Only the player card uses its own form class. The coach and the other seven
                // categories share fragment_Registration.
                Fragment fragment = new player_registration_fragment();
                Bundle b = new Bundle();
                // The player key starts with a lowercase "p". The player form class is the one
                // that receives it.
                b.putString("Register", "player_Regstration");
                // Every add icon on this page sends the same three values: "type" set to "Add", an
                // empty "id", and "isLogin" set to "yes". Only the "Register" value and the target
                // class differ between icons.
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                // Arguments are attached while the new fragment is not yet added. Calling
                // setArguments on a fragment that has been added and whose state is saved throws
                // IllegalStateException.
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                // A null name makes an unnamed back-stack entry, so a single Back press pops
                // exactly this replacement.
                ft.addToBackStack(null);
                // commit schedules the swap to run later rather than at once. It throws
                // IllegalStateException if called after the activity has saved its state.
                ft.commit();
            }
        });

        cochadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                // Coach and every category after it share this form class. The form tells them
                // apart only by the "Register" string in the Bundle.
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                // The category keys use the spelling "Regstration". The list and unapproved-list
                // icons further down send the same spelling for each category, so a category's
                // form and lists share one key.
                b.putString("Register", "Coach_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // From referee onward, too, only the add icon opens the form, so it stays closed when the
        // add icon is hidden.
        Refree_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Referee_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                fragment.setArguments(b);
                b.putString("isLogin", "yes");
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Same add-icon pattern as the referee card. Only the "Register" value differs.
        Physio_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Physio_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Same add-icon pattern; the category key is "Scorer_Regstration".
        Scorer_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Scorer_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Same add-icon pattern; the category key is "Selector_Regstration".
        Selector_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Selector_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Same add-icon pattern; the category key is "Trainer_Regstration".
        Trainer_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Trainer_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Same add-icon pattern; the category key is "Umpire_Regstration".
        Umpire_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Umpire_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Same add-icon pattern; the category key is "Video_Analyst_Regstration", which differs
        // from the "vid_analist1" access token.
        videoan_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new fragment_Registration();
                Bundle b = new Bundle();
                b.putString("Register", "Video_Analyst_Regstration");
                b.putString("type", "Add");
                b.putString("id", "");
                b.putString("isLogin", "yes");
                fragment.setArguments(b);

                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        //endregion

        //region player list
        playerlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                // The player list also uses a dedicated class. It receives only "titlename" and no
                // "Register" key, unlike the shared list screen used by the other categories.
                Fragment fragment = new PlayerRegistrationListFragment();
                Bundle b = new Bundle();
                // The title text travels as an argument rather than being fixed in the list class,
                // so one list class can show a different heading for each category.
                b.putString("titlename", "Player Registration List");
                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        cochlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                // Registration_list is shared by the eight non-player categories. It receives the
                // category key together with a heading.
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                // This key is the same string the coach add icon sends, so the form and the list
                // for a category agree on which category they mean.
                b.putString("Register", "Coach_Regstration");
                b.putString("titlename", "Coach Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        // Each list icon from here on follows the coach pattern. Only the category key and the
        // heading change, and the key always matches that category's add icon.
        Refree_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Referee_Regstration");
                b.putString("titlename", "Referee Registration List");
                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Physio_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                // A physio registration opens the shared list keyed "Physio_Regstration", the same
                // key its add icon sends.
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Physio_Regstration");
                b.putString("titlename", "Physio Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Scorer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scorer list is reached only through this icon. Whether the icon shows
                // depends on its card's visibility and the layout.
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Scorer_Regstration");
                b.putString("titlename", "Scorer Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Selector_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selector list follows the shared pattern with the key
                // "Selector_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Selector_Regstration");
                b.putString("titlename", "Selector Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Trainer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trainer list follows the shared pattern with the key "Trainer_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Trainer_Regstration");
                b.putString("titlename", "Trainer Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Umpire_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The umpire list follows the shared pattern with the key "Umpire_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Umpire_Regstration");
                b.putString("titlename", "Umpire Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        videoan_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Registration_list();
                Bundle b = new Bundle();
                // The video analyst key is "Video_Analyst_Regstration", the same as its add icon
                // sends. It differs from the access token checked earlier.
                b.putString("Register", "Video_Analyst_Regstration");
                b.putString("titlename", "Video_Analyst Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        //endregion

        //region Unapproved list
        player_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                // The player card's unapproved list gets a dedicated class as well, just as its
                // form and approved list do.
                Fragment fragment = new UnapprovedPlayerList();
                Bundle b = new Bundle();
                // This key and the title match what the approved player screens use. So the
                // heading alone does not tell the approved and unapproved player screens apart.
                b.putString("Register", "Player_Regstration");
                b.putString("titlename", "Player Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        coch_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                // For the eight shared categories, the approved and unapproved screens receive the
                // same key and heading pair. Which fragment class is created is the only thing
                // that tells the two views apart.
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Coach_Regstration");
                b.putString("titlename", "Coach Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        // The remaining unapproved icons each copy the coach pattern, changing only the key and
        // heading.
        Refree_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Referee_Regstration");
                b.putString("titlename", "Referee Registration List");
                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Physio_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                // The physio unapproved list uses the shared unapproved class with the key
                // "Physio_Regstration".
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Physio_Regstration");
                b.putString("titlename", "Physio Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Scorer_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scorer unapproved list uses the shared unapproved class with the key
                // "Scorer_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Scorer_Regstration");
                b.putString("titlename", "Scorer Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Selector_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selector unapproved list uses the shared unapproved class with the key
                // "Selector_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Selector_Regstration");
                b.putString("titlename", "Selector Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Trainer_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trainer unapproved list uses the shared unapproved class with the key
                // "Trainer_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Trainer_Regstration");
                b.putString("titlename", "Trainer Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        Umpire_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The umpire unapproved list uses the shared unapproved class with the key
                // "Umpire_Regstration".
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                b.putString("Register", "Umpire_Regstration");
                b.putString("titlename", "Umpire Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        videoan_unapprovelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like every handler above, this one replaces the whole MainFrameContainer. When
                // Back returns here, onCreateView runs again and rebuilds the cards from the
                // current session values.
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Unapproved_Registration_list();
                Bundle b = new Bundle();
                // The same key is passed to the video analyst add form, its approved list and this
                // unapproved list. That keeps all three screens for the category pointed at the
                // same registrations.
                b.putString("Register", "Video_Analyst_Regstration");
                b.putString("titlename", "Video_Analyst Registration List");

                fragment.setArguments(b);
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //end region

        return view;


    }

}
