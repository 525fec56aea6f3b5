/*
 * Builds the inventory menu from five cards, each with icons that open an add screen, a list
 * screen or a stock report through utils helpers and the activity's fragment manager. Which cards
 * appear depends on two Session values read once in onCreateView. Role id "1" sees every card; any
 * other role sees a card only when its token is in the comma-separated cric_role_access list. A
 * hidden card gets no click listeners.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inventory_masterFragment extends Fragment {

    View view;
    FragmentManager fm;
    /**
     * One card per menu section; each is shown or hidden as a whole.
     */
    CardView equipment_makecard,equipment_categorycard,stock_card,stockessue_card,inventrystok_card;

    /**
     * Add and list icon pairs for four sections, plus one report icon for the inventory stock
     * card.
     */
    ImageView equipment_make,equipment_make_Showlist,
            add_stock,add_stock_Showlist,
            equipment_category,equipment_category_Showlist,
            stock_issue,stock_issue_Showlist,
            inventory_stock_reports;


    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inventory_master, container, false);
        ((MainActivity)getActivity()).settoolbarname(" Inventory Master");
        ((MainActivity) getActivity()).ondashboard();

        // Handed to every utils navigation call below.
        fm = getActivity().getSupportFragmentManager();

        equipment_make= view.findViewById(R.id.equipment_make);
        equipment_make_Showlist = view.findViewById(R.id.equipment_make_Showlist);

        add_stock= view.findViewById(R.id.add_stock);
        add_stock_Showlist = view.findViewById(R.id.add_stock_Showlist);

        equipment_category= view.findViewById(R.id.equipment_category);
        equipment_category_Showlist = view.findViewById(R.id.equipment_category_Showlist);

        stock_issue= view.findViewById(R.id.stock_issue);
        stock_issue_Showlist = view.findViewById(R.id.stock_issue_Showlist);


        inventory_stock_reports = view.findViewById(R.id.inventory_stock_reports);

        equipment_makecard =view.findViewById(R.id.equipment_makecard);
        equipment_categorycard =view.findViewById(R.id.equipment_categorycard);

        stock_card =view.findViewById(R.id.stock_card);

        stockessue_card =view.findViewById(R.id.stockessue_card);
        inventrystok_card =view.findViewById(R.id.inventrystok_card);


// Both values default to "0". An absent role id passes none of the role checks, and an absent
// access list becomes ["0"], which matches no token.
String roleid_ = Session.GetPreference(getActivity(),"role_id","0");
String roleaccess = Session.GetPreference(getActivity(),"cric_role_access","0");
        Log.d("roleaccess","" + Session.GetPreference(getActivity(),"cric_role_access","0"));
        // Splits on commas and any spaces around them, so "equ_make1, add_stock1 ,inventory_stock"
        // gives three clean tokens. Arrays.asList is fixed-size, so its items are copied into a
        // growable ArrayList.
        List<String> listOfStrings = Arrays.asList(roleaccess.split("\\s*,\\s*"));
        ArrayList<String> arrList=new ArrayList<String>();
        arrList.addAll(listOfStrings);
        Log.d("listOfStrings","="+arrList.toString());
        //Equipment Make
        if (roleid_.equals("1") || arrList.contains("equ_make1"))
        {
            // Role "1" passes without any token. contains compares whole strings, so a token of
            // "equ_make" alone would not match "equ_make1".
            equipment_makecard.setVisibility(View.VISIBLE);

            equipment_make.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add icons pass "" and "Add" along with fm, while list icons pass only fm.
                    utils.gotoequipment_make(fm,"","Add");
                }
            });

            equipment_make_Showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.gotoequipment_make_showlist(fm);
                }
            });


        }else {
            // GONE removes the card from the layout, and its icons are left without listeners.
            equipment_makecard.setVisibility(View.GONE);
        }



        //Equipment category
        if (roleid_.equals("1") || arrList.contains("equ_category1"))
        {
            // This card needs the token "equ_category1" unless the role is "1".
            equipment_categorycard.setVisibility(View.VISIBLE);

            equipment_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.gotoequipment_category(fm,"","Add");
                }
            });

            equipment_category_Showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.goto_inventory_equipment_category_Showlist(fm);
                }
            });


        }else {
            equipment_categorycard.setVisibility(View.GONE);
        }


        //STOCK
        if (roleid_.equals("1") || arrList.contains("add_stock1"))
        {
            // This card needs the token "add_stock1" unless the role is "1".
            stock_card.setVisibility(View.VISIBLE);

            add_stock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.gotoadd_stock(fm,"","Add");
                }
            });

            add_stock_Showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.goto_inventory_addstock_showlist(fm );
                }
            });


        }else {
            stock_card.setVisibility(View.GONE);
        }



        //STOCK ISSUE
        if (roleid_.equals("1") || arrList.contains("issue_stock1"))
        {
            // This card needs the token "issue_stock1" unless the role is "1".
            stockessue_card.setVisibility(View.VISIBLE);

            stock_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.gotostock_issue(fm,"","Add");
                }
            });

            stock_issue_Showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    utils.goto_inventory_stock_issue_Showlist(fm);
                }
            });


        }else {
            stockessue_card.setVisibility(View.GONE);
        }





        //INVENTORY STOCK
        if (roleid_.equals("1") || arrList.contains("inventory_stock"))
        {
            // Unlike the other tokens this one has no trailing 1: it must be exactly
            // "inventory_stock".
            inventrystok_card.setVisibility(View.VISIBLE);

            inventory_stock_reports.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card has a single action, the stock report, with no add or list pair.
                    utils.goto_inventory_stock_reports(fm);
                }
            });




        }else {
            inventrystok_card.setVisibility(View.GONE);
        }

        return view;
    }

}
