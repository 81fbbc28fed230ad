/*
 * Builds the about screen from the info_about layout and wires its developer button to open the
 * address stored in the myAplications string resource, in whatever app handles ACTION_VIEW for it.
 */
package com.lorreza.manicure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InfoFragment extends Fragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }//onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        View v = inflater.inflate(R.layout.info_about, parent, false);

        TextView textView1=v.findViewById(R.id.textView1);
        TextView textView2=v.findViewById(R.id.textView2);
        TextView textView3=v.findViewById(R.id.textView3);
        TextView textViewDev=v.findViewById(R.id.TextViewDev);
        final Button Developer=v.findViewById(R.id.ButtonDev);

        Developer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from resources at click time, so the view can be recreated
                // without re-reading it.
                Uri address = Uri.parse(getResources().getString(R.string.myAplications));
                Intent surf = new Intent(Intent.ACTION_VIEW, address);
                startActivity(surf);
            }
        });

        return v;
    }//onCreateView
}//InfoFragment
