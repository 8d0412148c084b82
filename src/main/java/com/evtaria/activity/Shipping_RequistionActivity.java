/*
 * Shows a won item's details from the launching Intent's extras, loads the user's saved addresses
 * from the server and lets the user pick one before confirming a shipping request. Each onResume
 * rebinds the views from the extras and starts a Task, which swaps in a freshly loaded address
 * list and sets up single choice on it. Confirming sends the picked address id, with the condition
 * and stages_id extras, to Winning_Record_Pop. When a 申请成功 broadcast arrives, the page sends 执行刷新
 * so listening screens reload, then closes.
 */
package com.evtaria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtaria.adapter.Shipping_Requistion_Adapter;
import com.evtaria.data.Shipping_Requistion_Bean;
import com.evtaria.entity.Manage_Address_Entity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.mywidget.Winning_Record_Pop;
import com.evtaria.swipbackactivity.SwipeBackActivity;
import com.evtaria.utils.HttpPostUnit;
import com.evtaria.utils.ImageloaderUtils;
import com.evtaria.utils.MySharePreferences;
import com.evtaria.utils.URLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class Shipping_RequistionActivity extends SwipeBackActivity implements View.OnClickListener{
    private LinearLayout returnlinear;
    private ImageView imageView;
    private TextView goodsname,qishu,xingyunma,zongxu,yuanjia,huigoujine;
    private TextView addaddress;
    private Button queren;
    private ListView listView;
    private Shipping_Requistion_Adapter adapter;
    /**
     * Backing list for the address ListView; each Task run replaces it with a new list, and the
     * item click handler and the confirm button read whichever list is current.
     */
    private List<Shipping_Requistion_Bean> list = new ArrayList<Shipping_Requistion_Bean>();
    /**
     * Scratch fields that doInBackground overwrites for each parsed address before building its
     * bean; after a load they hold the last address's values.
     */
    private String id,address,person_phone,person_name,a_state,detail_address;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts only while this activity
     * exists.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 申请成功后通知刷新并关闭本页
            if (intent.getAction().equals("申请成功")) {
                // The refresh broadcast goes out before finish, so listeners reload while this
                // page closes.
                Intent intent2 = new Intent();
                intent2.setAction("执行刷新");
                sendBroadcast(intent2);
                finish();
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_requistion);
        //第一步：添加接收“申请成功”广播的filter
        IntentFilter  filter = new IntentFilter();
        filter.addAction("申请成功");
        //第二步：注册广播
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Add_AddressActivity refills the header from the
        // extras and reloads the address list from the server.
        findID();

        // Each call builds a new cached thread pool to run the load off the main thread.
        new Task().executeOnExecutor(Executors.newCachedThreadPool());
    }
    private void findID(){
        listView= findViewById(R.id.shipping_requistion_listview);
        returnlinear= findViewById(R.id.shipping_requistion_returnbtn);
        imageView= findViewById(R.id.shipping_requistion_image);
        goodsname= findViewById(R.id.shipping_requistion_goodsnameText);
        qishu= findViewById(R.id.shipping_requistion_goodsqishuText);
        xingyunma=findViewById(R.id.shipping_requistion_goodsxingyunmaText);
        zongxu= findViewById(R.id.shipping_requistion_goodszongxuText);
        yuanjia=findViewById(R.id.shipping_requistion_goodsyuanjiaText);
        huigoujine=findViewById(R.id.shipping_requistion_goodshuigoujineText);
        addaddress= findViewById(R.id.shipping_requistion_addaddressText);
        queren=findViewById(R.id.shipping_requistion_querenText);

        returnlinear.setOnClickListener(this);
        addaddress.setOnClickListener(this);
        queren.setOnClickListener(this);

        // 加载商品图片
        ImageloaderUtils.MyImageLoader2(URLUtils.url+getIntent().getExtras().getString("photo1"), imageView, getApplicationContext());
        goodsname.setText(getIntent().getExtras().getString("name"));
        qishu.setText(getIntent().getExtras().getString("periods"));
        xingyunma.setText(getIntent().getExtras().getString("luckynum"));
        zongxu.setText(getIntent().getExtras().getString("total"));
        yuanjia.setText(getIntent().getExtras().getString("price"));
        // price must be a decimal integer string; anything else, or a missing extra, makes
        // Integer.valueOf throw NumberFormatException.
        int i=Integer.valueOf( getIntent().getExtras().getString("price")) ;

        // The buy-back amount is nine tenths of the price, with integer division done first: price
        // 25 gives k = 2 and j = 18, and price 9 gives 0.
        int k=i/10;
        int j=k*9;

        huigoujine.setText(String.valueOf(j));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipping_requistion_returnbtn:
                finish();
                break;
            case R.id.shipping_requistion_addaddressText:
                Intent intent1=new Intent(Shipping_RequistionActivity.this,Add_AddressActivity.class);
                intent1.putExtra("state", "1");
                startActivity(intent1);
                break;
            case R.id.shipping_requistion_querenText:
                // Counts the checked addresses; the list item click handler checks the tapped item
                // and clears the others.
                int i,number=0;
                for (i=0;i<list.size();i++){
                    if (list.get(i).isCheck())
                        number++;
                }
                if (number==0){
                    Toast.makeText(getApplicationContext(),"请选择收货地址",10).show();
                }
                else {
                    Intent intent=new Intent(Shipping_RequistionActivity.this,Winning_Record_Pop.class);
                    // condition and stages_id pass through unchanged from the extras that opened
                    // this page.
                    intent.putExtra("condition",getIntent().getExtras().getString("condition"));
                    intent.putExtra("stages_id",getIntent().getExtras().getString("stages_id"));

                    // If more than one bean were checked, the last one's id would overwrite the
                    // earlier extras.
                    for (i=0;i<list.size();i++){
                        if (list.get(i).isCheck())
                        {
                            intent.putExtra("id",list.get(i).getId());

                        }
                    }
                    startActivity(intent);
                }

                break;
            default:
                break;

        }
    }
    private class Task extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the background thread and handed to list only in onPostExecute, so the UI
         * thread never sees a half-filled list.
         */
        private List<Shipping_Requistion_Bean> loaded;

        @Override
        protected Void doInBackground(Void... params) {
            // A new list is built here and replaces the old one once loading finishes. If the request
            // returns null, the list stays empty and confirming shows the choose-an-address toast.
            loaded=new ArrayList<Shipping_Requistion_Bean>();
            // Blocking POST of the stored user id; the reply is expected to be a JSON object
            // carrying the address array as a string under the key 1.
            String result = HttpPostUnit.otherHttpPostString(URLUtils.url + "address_selectAddress1", "user_id",MySharePreferences.GetUser_ID(Shipping_RequistionActivity.this));
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    String j1= jsonObject.getString("1");
                    //拿到json中的一个数组
                    Gson gson2 = new Gson();
                    // Gson turns that array into address entities, and each becomes an unchecked
                    // Shipping_Requistion_Bean, so no address starts selected.
                    List<Manage_Address_Entity> addresslist = gson2.fromJson(j1, new TypeToken<List<Manage_Address_Entity>>() {}.getType());
                    for(int i = 0; i < addresslist.size(); i++){
                        id=addresslist.get(i).getId();
                        address=addresslist.get(i).getAddress();
                        person_phone=addresslist.get(i).getPerson_phone();
                        person_name=addresslist.get(i).getperson_name();
                        a_state=addresslist.get(i).getA_state();
                        detail_address=addresslist.get(i).getDetail_address();
                        loaded.add(new Shipping_Requistion_Bean(false,id,address,person_phone,person_name,a_state,detail_address));
                    }
                }
            }  catch (JSONException e) {
                // On a JSONException, such as a reply without the 1 key, loading ends with
                // whatever beans were already added.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            list=loaded;
            // A new adapter is built each time because list now points to a new object; it also
            // receives the activity itself.
            adapter=new Shipping_Requistion_Adapter(getApplicationContext(),list,Shipping_RequistionActivity.this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice: clear every bean, then check the tapped one and redraw, so
                    // after a tap the list holds exactly one checked address.
                    for(int i=0;i<list.size();i++){
                        list.get(i).setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    adapter.notifyDataSetChanged();
                }

            });

        }
    }
}
