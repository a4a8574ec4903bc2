/*
 * Shows the logged-in account's profile and lets the user edit each entry: avatar, nickname, id
 * number, gender, constellation, location, job and signature. onCreate builds the picker option
 * lists, loading provinces and cities from a raw JSON resource, and registers for the
 * MODIFY_PERSONAL_INFO notification. onCreateView inflates and binds the layout, then fills it
 * from the LoginAccountInfo singleton through initView. OnClick routes taps: text entries open
 * editing fragments, gender, constellation and location open bottom pickers that call modifyInfo,
 * and the avatar row starts an image picker whose result is shown and uploaded. modifyInfo sends
 * one changed field and, on result code 0, writes it back to LoginAccountInfo; a gender change
 * also posts the notification, which re-runs initView.
 */
package com.selvolix.nzny.Mine;

import com.prirefen.Const.AppConst;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAUtil.HANotificationCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.selvolix.nzny.Mine.avatar.EditAvatarDialog;
import com.selvolix.nzny.Mine.avatar.ImageSelectActivity;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.HttpUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInformationFragment extends BaseFragment implements HANotificationCenter.HANotificationListener{

    /**
     * Root of the inflated layout, kept so each picker can be anchored to it with showAtLocation.
     */
    private View viewParent;
    @Bind(R.id.ll_avatar)
    LinearLayout llAvatar;
    @Bind(R.id.ll_nick_name)
    LinearLayout llNickName;
    @Bind(R.id.ll_gender)
    LinearLayout llGender;
    @Bind(R.id.ll_constellation)
    LinearLayout llConstellation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.ll_professional)
    LinearLayout llProfessional;
    @Bind(R.id.ll_individuality_signature)
    LinearLayout llIndividualitySignature;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.tv_nzny_number)
    TextView tvNznyNumber;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_professional)
    TextView tvProfessional;
    @Bind(R.id.tv_individuality_signature)
    TextView tvIndividualitySignature;

    /**
     * Path of the last cropped avatar returned by ImageSelectActivity; it stays empty until a
     * RESULT_OK result arrives for request code 1.
     */
    private String fileUrl="";
    /**
     * Account gender code: initView shows 1 as 男 and any other value as 女, while a picker choice
     * stores its index plus one.
     */
    private int gender;
    /**
     * The current constellation and location are passed, together with gender, to every modifyInfo
     * call, although only the field selected by type is sent.
     */
    private String constellation;
    private String location;
    /**
     * Type codes for modifyInfo, which switches on the literal labels 0, 1 and 2, so these values
     * must stay equal to those cases.
     */
    private int MODIFY_GENDER=0;
    private int MODIFY_CONSTELLATION=1;
    private int MODIFY_LOCATION=2;

    private ImageLoader imageLoader;//图片加载器
    private DisplayImageOptions displayImageOptions;

    private OptionsPopupWindow genderPopupWindow;   //性别
    private ArrayList<String> genderList;

    private OptionsPopupWindow constellationPopupWindow; //星座
    private ArrayList<String> constellationList;

    /**
     * Two-level location data: provinceList is the first picker column, and allCitesList holds
     * that province's cities at the same index. citesList is only a scratch list filled while
     * parsing.
     */
    private OptionsPopupWindow optionsPopupWindow;  //省市
    private ArrayList<String> provinceList;
    private ArrayList<String> citesList;
    private ArrayList<ArrayList<String>> allCitesList;

    public static PersonalInformationFragment newInstance() {
        PersonalInformationFragment personalInformationFragment = new PersonalInformationFragment();
        return personalInformationFragment;
    }

    @Bind(R.id.titlebar_left)
    ImageView ivLeft;
    @Bind(R.id.titlebar_title)
    TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The option lists are built here rather than in onCreateView, so they are prepared once
        // per fragment instance and are not rebuilt when the view is recreated.
        super.onCreate(savedInstanceState);
        //加载省份城市
        provinceList = new ArrayList<>();
        allCitesList = new ArrayList<>();
        // readProvinceJson appends to provinceList and allCitesList, so both must be created
        // before this call.
        readProvinceJson();
        genderList = new ArrayList<>();
        // Order matters: through options1+1 in OnClick, index 0 (男) becomes gender 1 and index 1
        // (女) becomes gender 2.
        genderList.add("男");
        genderList.add("女");
        constellationList = new ArrayList<>();
        // A picker position selects one of these strings, and the string itself, not its index, is
        // stored and sent.
        constellationList.add("摩羯座");
        constellationList.add("水瓶座");
        constellationList.add("双鱼座");
        constellationList.add("白羊座");
        constellationList.add("金牛座");
        constellationList.add("双子座");
        constellationList.add("巨蟹座");
        constellationList.add("狮子座");
        constellationList.add("处女座");
        constellationList.add("天秤座");
        constellationList.add("天蝎座");
        constellationList.add("射手座");
        // After this registration, any post of MODIFY_PERSONAL_INFO reaches onNotification,
        // including the post this fragment makes after its own gender update succeeds.
        HANotificationCenter.getInstance().addNotificationObserver(this,"MODIFY_PERSONAL_INFO",this,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_personal_information, container, false);
        // Binding must precede initTitleBar and initView, because both write to the bound view
        // fields.
        ButterKnife.bind(this, viewParent);
        initTitleBar();
        initView();
        return viewParent;
    }

    /**
     * Also re-run from onNotification, so the gender, constellation and location fields are reset
     * to the account's saved values each time, replacing any picker choice not yet saved.
     */
    private void initView() {

        // An empty avatar URI and a failed load both fall back to default_avatar. RGB_565 stores
        // two bytes per pixel instead of four, halving bitmap memory at the cost of alpha.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)							//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)								//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)			//设置图片的解码类型
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(LoginAccountInfo.getInstance().avatar,ivAvatar,displayImageOptions);
        tvNickName.setText(LoginAccountInfo.getInstance().nickname);
        tvNznyNumber.setText(LoginAccountInfo.getInstance().uid);
        gender=LoginAccountInfo.getInstance().gender;
        // Only the value 1 shows 男; 2, 0 or any other value shows 女.
        if (gender==1){
            tvGender.setText("男");
        }else{
            tvGender.setText("女");
        }
        constellation=LoginAccountInfo.getInstance().constellation;
        tvConstellation.setText(constellation);
        location=LoginAccountInfo.getInstance().location;
        tvLocation.setText(location);
        tvProfessional.setText(LoginAccountInfo.getInstance().job);
        tvIndividualitySignature.setText(LoginAccountInfo.getInstance().declaration);

    }



    private void initTitleBar(){
        tvTitle.setText(R.string.my_set_up);
        ivLeft.setImageResource(R.drawable.back);
    }

    @OnClick({R.id.titlebar_left,R.id.ll_avatar,R.id.ll_nick_name,
            R.id.ll_gender,R.id.ll_location,R.id.ll_professional,
            R.id.ll_individuality_signature,R.id.ll_constellation})
    public  void OnClick(View v){
        // Views are identified by equals against the bound fields; the ids in the annotation only
        // decide which views are routed to this method.
        if(v.equals(ivLeft)){
            popFragment();
        }else if(v.equals(llAvatar)){
            chooseHeadPortrait();
        }else if(v.equals(llNickName)){
            // The text currently shown in the row, not the stored account value, is passed to the
            // editing fragment under the key nickName.
            String nickName=tvNickName.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("nickName", nickName);
            ModifyNickNameFragment modifyNickNameFragment = ModifyNickNameFragment.newInstance();
            modifyNickNameFragment.setArguments(bundle);
            pushFragment(modifyNickNameFragment);
        }else if(v.equals(llGender)){
            // A new picker is built on every tap, with a fresh listener that reads the latest
            // constellation and location when a choice is made.
            genderPopupWindow = new OptionsPopupWindow(getActivity());
            genderPopupWindow.setPicker(genderList);
            genderPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // For example, picking the second entry gives options1 = 1, so gender becomes
                    // 2 and the label shows genderList.get(1), which is 女.
                    gender=options1+1;
                    // The label changes immediately, whatever the request's outcome; the account
                    // copy is updated only when the server answers with code 0.
                    modifyInfo(MODIFY_GENDER,gender,constellation,location);
                    tvGender.setText(genderList.get(options1));
                }
            });
            genderPopupWindow.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Dims the whole activity window to 40% while the picker is open; the dismiss listener
            // below restores full opacity, and each picker branch registers its own.
            lp.alpha = 0.4f;
            getActivity().getWindow().setAttributes(lp);
            genderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });

        }else if(v.equals(llConstellation)){
            constellationPopupWindow = new OptionsPopupWindow(getActivity());
            constellationPopupWindow.setPicker(constellationList);
            constellationPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The picker index picks the name (index 0 gives 摩羯座), and that name is both
                    // sent and shown.
                    constellation=constellationList.get(options1);
                    modifyInfo(MODIFY_CONSTELLATION,gender,constellation,location);
                    tvConstellation.setText(constellation);
                }
            });
            constellationPopupWindow.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
            lp1.alpha = 0.4f;
            getActivity().getWindow().setAttributes(lp1);
            constellationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }else if(v.equals(llProfessional)){
            String professional=tvProfessional.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("professional", professional);
            ModifyProfessionalFragment modifyProfessionalFragment = ModifyProfessionalFragment.newInstance();
            modifyProfessionalFragment.setArguments(bundle);
            pushFragment(modifyProfessionalFragment);
        }else if(v.equals(llIndividualitySignature)){
          String individualitySignature=tvIndividualitySignature.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("individualitySignature", individualitySignature);
            ModifyIndividualitySignatureFragment modifyIndividualitySignatureFragment = ModifyIndividualitySignatureFragment.newInstance();
            modifyIndividualitySignatureFragment.setArguments(bundle);
            pushFragment(modifyIndividualitySignatureFragment);
        }else if(v.equals(llLocation)){
            optionsPopupWindow = new OptionsPopupWindow(getActivity());
            // City lists are given per province, so option2 in the listener is a position inside
            // allCitesList.get(options1).
            optionsPopupWindow.setPicker(provinceList,allCitesList,true);
            optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String province=provinceList.get(options1);
                    String city=allCitesList.get(options1).get(option2);
                    // When the city equals its province, only one name is kept, so a choice of 北京
                    // and 北京 stores 北京, not 北京北京. Otherwise the two names are joined with no
                    // separator.
                    if(province.equals(city)){
                        location = province;
                    }else{
                        location = province+city;
                    }

                    // location is updated before this call, so the request carries the newly
                    // chosen value.
                    modifyInfo(MODIFY_LOCATION,gender,constellation,location);
                    tvLocation.setText(location);
                }
            });
            optionsPopupWindow.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp2 = getActivity().getWindow().getAttributes();
            lp2.alpha = 0.4f;
            getActivity().getWindow().setAttributes(lp2);
            optionsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
    }
    /**
     * 选择头像
     */
    private void chooseHeadPortrait(){
        // Both choosing buttons open ImageSelectActivity with cropping on and request code 1. They
        // differ only in image_select_type, 1 or 2, so onActivityResult treats both results the
        // same way.
        final EditAvatarDialog myDialog = new EditAvatarDialog(getActivity());
        myDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent=new Intent(getActivity(),ImageSelectActivity.class);
                intent.putExtra("iscrop",true);
                intent.putExtra("image_select_type", 1);
                startActivityForResult(intent, 1);
            }
        });
        myDialog.setNeutralButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                Intent intent=new Intent(getActivity(),ImageSelectActivity.class);
                intent.putExtra("iscrop",true);
                intent.putExtra("image_select_type", 2);
                startActivityForResult(intent, 1);
            }
        });
        myDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
    }

    /**
     * 接收返回的路径
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                // RESULT_OK is a static Activity constant read through the instance. Any other
                // result code, such as a cancel, leaves the avatar and fileUrl untouched.
                if(getActivity().RESULT_OK == resultCode){
                    fileUrl = data.getStringExtra("imgPath");
                    // The local path is wrapped as a file URI so the image loader can show it at
                    // once, and the same raw path is then handed to HttpUtils.upLoadImage.
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(fileUrl),
                            ivAvatar);
                    HttpUtils.upLoadImage(getActivity(),fileUrl);
                }
                break;
        }
        // super is called for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解析省市json数据
     */
    private void readProvinceJson() {
        String jsonString=getFromAssets();
        JSONArray jsonArray = null;
        try {
            // Only this constructor can throw here, since the opt* getters return null or defaults
            // instead; a malformed resource therefore leaves both lists empty.
            jsonArray = new JSONArray(jsonString);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonP = jsonArray.optJSONObject(i);
                    // Expected shape: an array of objects, each holding a province name and a
                    // cities array of objects that each carry a city name.
                    provinceList.add(jsonP.optString("province"));
                    JSONArray jsonC = jsonP.optJSONArray("cities");
                    if (jsonC != null) {
                        citesList = new ArrayList<String>();
                        for (int j = 0; j < jsonC.length(); j++) {
                            JSONObject city = jsonC.optJSONObject(j);
                            citesList.add(city.optString("city"));
                        }
                    }
                    // Inserting at index i keeps allCitesList aligned with provinceList, which the
                    // location picker relies on when it reads allCitesList.get(options1).
                    allCitesList.add(i,citesList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the whole cities raw resource into one byte array sized by available() and decodes it
     * as UTF-8. Any exception is printed, and the empty initial result is returned.
     */
    public String getFromAssets() {
        String result = "";
        try {
            //获取输入流
            InputStream in =  getResources().openRawResource(R.raw.cities);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }
    /**
     * 修改资料
     * @param type
     * @param gender
     * @param constellation
     * @param location
     */
    private void modifyInfo(final int type,final int gender,final String constellation,final String location) {


        // The task is built from this fragment and run by the shared HttpRequest instance, which
        // calls the listener below with the finished task.
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/updateuser");
        // Each request carries the account id plus one field chosen by type; any type other than
        // 0, 1 or 2 sends the id alone.
        task.request.params.put("id", LoginAccountInfo.getInstance().uid);
        switch (type){
            case 0:
                task.request.params.put("gender", gender);
                break;
            case 1:
                task.request.params.put("constellation", constellation);
                break;
            case 2:
                task.request.params.put("location", location);
                break;
        }
        task.request.method = 1;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // LoginAccountInfo is updated and saved only when status is 8 and the result code
                // is 0. The other statuses do nothing, so the saved value then stays as it was
                // even though the label already shows the new choice.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if(result.code == 0){
                        switch (type){
                            case 0:
                                LoginAccountInfo.getInstance().gender = gender;
                                LoginAccountInfo.getInstance().save();
                                // Only the gender case posts MODIFY_PERSONAL_INFO, which makes
                                // this fragment reload its views; constellation and location
                                // changes are saved without a notification.
                                HANotificationCenter.getInstance().postNotification("MODIFY_PERSONAL_INFO","");
                                break;
                            case 1:
                                LoginAccountInfo.getInstance().constellation = constellation;
                                LoginAccountInfo.getInstance().save();
                                break;
                            case 2:
                                LoginAccountInfo.getInstance().location = location;
                                LoginAccountInfo.getInstance().save();
                                break;
                        }
                    }

                } else if (task.status == 16) {
                } else if (task.status == 32) {
                }
            }
        });

    }

    @Override
    public void onNotification(Object params, Object userInfo) {
        // Ignores params and userInfo and reloads every view from LoginAccountInfo.
        initView();
    }
}
