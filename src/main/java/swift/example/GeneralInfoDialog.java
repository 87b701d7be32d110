/*
 * Shows query results in a dialog where a spinner of entry labels sits above a text view, and
 * choosing a label shows the text stored at the same position of a second list. Callers construct
 * it, pass the two parallel lists through SetDatasource, and then show it. onCreate lays the two
 * views out when the dialog is first created.
 */
package swift.example;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class GeneralInfoDialog extends AlertDialog {
	private Context context=null;  
	private Spinner sp;
	private TextView m_txt;
	ArrayAdapter<String> adapter;
	/**
	 * Both lists are replaced by reference in SetDatasource: list supplies the spinner labels and
	 * listValue supplies the text for each label, by index.
	 */
	ArrayList<String> list=new ArrayList<>();
	ArrayList<String> listValue=new ArrayList<>();
	public GeneralInfoDialog(Context context) {
  	    super(context);
  	    this.context=context;
  	    m_txt=new TextView(context);
  	    m_txt.setText("         查 询 结 果  ");
  	    sp=new Spinner(context);
	   }	

	@Override     
    public void onCreate(Bundle savedInstanceState) {     
        //initial style     
         LinearLayout mainView=new LinearLayout(context);    
         LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
         mainView.setOrientation(LinearLayout.VERTICAL); 
		 mainView.setLayoutParams(p);				 
         LinearLayout.LayoutParams p1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
         mainView.addView(sp,p1);
         mainView.addView(m_txt,p1);
         // setView comes before super.onCreate because AlertDialog builds its content in onCreate
         // from whatever view is set at that moment.
         setView(mainView);
        super.onCreate(savedInstanceState);     
    }
    
    public void SetDatasource(ArrayList<String> labels,ArrayList<String> values)
    {
    	list=labels;
    	listValue=values;
    	// The adapter wraps the caller's list, so the spinner shows exactly its entries, in the
    	// same order.
    	adapter=new ArrayAdapter<>(this.context,android.R.layout.simple_spinner_item,list);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
        sp.setAdapter(adapter);
        sp.setPrompt("标题栏");    
  	    AdapterView.OnItemSelectedListener oisl=new AdapterView.OnItemSelectedListener(){
		 public void onNothingSelected(AdapterView<?> parent) {  
			  }  
		 public void onItemSelected(AdapterView<?> parent, View view,  
						int position, long id) {  
			  // The position indexes listValue directly, so listValue must have at least as many
			  // entries as list or this throws IndexOutOfBoundsException.
			  m_txt.setText(listValue.get(position));				
			   }  
		 };
		 
		 sp.setOnItemSelectedListener(oisl);
    }
    
    public void AddAttr(String key,String value)
    {
    	// Appends to whatever the text view already shows; for key Name and value A it adds
    	// "\r\nName : A".
    	String text=m_txt.getText().toString();
    	text+="\r\n";
    	text+=key;
    	text+=" : ";
    	text+=value;
    	m_txt.setText(text);
    }
    
    public String AddAttrString(String key,String value)
    {
    	// Builds the same fragment as AddAttr but only returns it, leaving the text view
    	// unchanged.
    	String text="";
    	text+="\r\n";
    	text+=key;
    	text+=" : ";
    	text+=value;
    	return text;
    }
}
