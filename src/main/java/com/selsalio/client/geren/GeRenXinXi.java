/*
 * Shows and edits the user's personal info: the activity hosts a fragment that draws the avatar,
 * sex and user name from Constants.user and embeds a GeRenAnQuanView security section. initUI
 * binds the views, draws cached data, then asks the server for fresh user info and photo. Network
 * replies arrive in doMessage by message code and refresh the page. Clicks open
 * SelectPicPopupWindow for sex (request 0) or photo (request 200). onActivityResult either sends
 * the new sex to the server or uploads the picked bitmap to Qiniu and then reports the returned
 * URL; requests 9 and 10 refresh real-name and phone info.
 */
package com.selsalio.client.geren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

/**
 * 类说明：个人信息修改
 */
public class GeRenXinXi extends BaseActivity {

	

	/**
	 * The fragment's UI state lives in these fields, and the user data is read from and written
	 * back to the shared Constants.user.
	 */
	public static class GeRenXinXiFragment extends BaseFragment {
		
		RelativeLayout clickchangephoto;
		RelativeLayout rlchangesex;
		RelativeLayout changename;//修改昵称
		GeRenAnQuanView anquan;
		TextView sex;
		TextView tvyonghuname;
		View view;
		ImageView ivyoucejiantou;
		boolean id;
		RoundImageView photo;//显示用户的头像
		String photourl;//图片赋值的url
		private Bitmap upphoto;//要上传的头像照片
		/**
		 * Local file path of the picked image, sent back by the picker; doMessage deletes that
		 * file once the server confirms the new avatar.
		 */
		private String photoUrl;
		protected DisplayImageOptions options;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_gerernxinxi, null);
			return view;
		}
		
		//友盟统计
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
			// 检测当前用户密码复杂度，不为弱级则隐藏安全设置中密码弱的提示
			if (IOUtils.passWordLevel(Constants.user.password) == 0) {
				// The weak-password hint is checked again on every resume, so a password changed
				// on another screen updates the icon and text when the user comes back.
				view.findViewById(R.id.ivmimaanquantishi).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tvmimaanquantishi).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.ivmimaanquantishi).setVisibility(View.GONE);
				view.findViewById(R.id.tvmimaanquantishi).setVisibility(View.GONE);
			}
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		
		/**
		 * Request codes 0 (sex) and 200 (photo) sent here are matched in onActivityResult.
		 * Renaming opens only while the name is not complete. Every click, handled or not, is then
		 * passed to anquan so its own buttons work.
		 */
		@Override
		public void processButtonFragment(View view) {
			int id = view.getId();
			super.processButtonFragment(view);
			switch (id) {
			case R.id.rlchangenameclick:
				if(!Constants.user.isCompUserName){
					startActivity(new Intent(getActivity(),GeRenChangeName.class));
				}
				break;
			case R.id.rlchangesex:
			    Intent ix=new Intent(getActivity(),SelectPicPopupWindow.class);//性别布局跳转
			    ix.putExtra("both", true);
			    startActivityForResult(ix, 0);				
				break;
				case R.id.clickchangephoto:
				Intent itx=new Intent(getActivity(),SelectPicPopupWindow.class);
				itx.putExtra("both", false);
				startActivityForResult(itx, 200);
				break;
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			default:
				break;
			}
			anquan.processButtonFragment(view);
		}
		
		/**
		 * Holds the latest resultCode. Activity.RESULT_CANCELED is 0, so a value of 0 here marks a
		 * cancelled pick in both onActivityResult and doMessage.
		 */
		private int lastResultCode;
		/**
		 * Set before a request is sent and cleared when a sex reply arrives.
		 */
		boolean isnet=false;
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			lastResultCode = resultCode;
			if (requestCode == 0) {//选择性别
				// A null data gives -1, and then nothing is sent. A missing "key" extra counts as
				// 1, so e.g. an empty reply intent sends sex 1.
				int i=data==null?-1:data.getIntExtra("key", 1);
			    if (i==1) {
			    	isnet=true;
					//请求网络,发送为男的命令
			    	DoNetWork.getCompleteUserInfo(GeRenXinXiFragment.this, 100201040,
								true, Constants.user.userid,
								null,null, 1,"1");
				} else if (i==0) {
					isnet=true;
					DoNetWork.getCompleteUserInfo(GeRenXinXiFragment.this, 100201040,
							true,  Constants.user.userid, 
							null, null,0,"1");
				}
			    
			}else if(requestCode==200){
				// 处理 相册 or 相机
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
					 upphoto = extras.getParcelable("data");
					 photoUrl = extras.getString("photoUrl", "");
					 if(upphoto == null){
						 return;
					 }
					 // When the pick was cancelled and an avatar URL exists, the current avatar is
					 // redrawn and nothing is uploaded.
					 if(lastResultCode==0&&!TextUtils.isEmpty(Constants.user.headImgUrl)){
						 UILApplication.displayImage(Constants.user.headImgUrl, photo, options);
						 return;
					 }
						//上传头像到七牛服务器，并在页面上显示
					UploadManager uploadManager = new UploadManager();
					byte[] photo = Bitmap2Bytes(upphoto);
					// The key is "pic-header-" plus the userid, so each new upload for a user
					// reuses one key. A non-empty "pic" gets "?" plus the current millis, which
					// gives the image loader a new URL each time. The URL is then reported under
					// code 1002011300, which doMessage handles.
					uploadManager.put(photo, "pic-header-"+Constants.user.userid, Constants.user.tokenQn,
							  new UpCompletionHandler() {
							      @Override
							      public void complete(String key, ResponseInfo info, JSONObject res) {
							    	  try {
										String pic=JSonAPI.getJSonString(res, "pic");
										photourl=TextUtils.isEmpty(pic)?"":pic+"?"+System.currentTimeMillis();
							    	    if(photourl.length()!=0){
							    	    	DoNetWork.getUpPhoto(GeRenXinXiFragment.this,
							    					1002011300,
							    					Constants.user.userid,
							    					photourl,
							    					true);
							    	    }else{
							    	    	showToast("上传失败");
							    	    }
							    	} catch (Exception e) {
							    		e.printStackTrace();
							    	}
							    	  
							      }
							  }, null);
					}
				}
			}else if(requestCode==9){
				if(resultCode==Activity.RESULT_OK){
					// With no data, the user info is fetched again. Its reply (MSG_GEREN_ALLXINXI) rebuilds
					// the whole page through initView and anquan.changeView.
					if(data==null){
						DoNetWork.getUserInfo_U(GeRenXinXiFragment.this, Constants.MSG_GEREN_ALLXINXI,
								false, Constants.user.userid);
					}else{
						// 实现更换的实名信息
						anquan.changeShiming(true);
					}
				}
			}else if(requestCode==10){
				// Same as request 9, but a returned intent updates the phone row through
				// anquan.changeShouJi.
				if(resultCode==Activity.RESULT_OK){
					if(data==null){
						DoNetWork.getUserInfo_U(GeRenXinXiFragment.this, Constants.MSG_GEREN_ALLXINXI,
								false, Constants.user.userid);
					}else{
						// 实现更换的手机信息
						anquan.changeShouJi(true);
					}
				}
			}
		}
	
		 /**
		  * Encodes as PNG, a lossless format for which Bitmap.compress ignores the quality value.
		  * The whole image ends up in one array.
		  */
		 public byte[] Bitmap2Bytes(Bitmap bm) {
			  ByteArrayOutputStream baos = new ByteArrayOutputStream();
			  bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			  return baos.toByteArray();
			 }
		
		
		@Override
		public void initUI() {
			// options must exist before initView calls displayImage, and anquan must exist before
			// initView calls anquan.initUI. The cached user data is drawn first and is redrawn
			// when the MSG_GEREN_ALLXINXI reply arrives.
			initOptions(R.drawable.head_portrait);
			titleView = (TitleView) view.findViewById(R.id.grxxtitleView);
			titleView.setTitleText("个人信息");
			photo = (RoundImageView) view
					.findViewById(R.id.ivchangephoto);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			ivyoucejiantou = (ImageView) view
					.findViewById(R.id.ivyoucejiantou8);
			clickchangephoto = (RelativeLayout) view
					.findViewById(R.id.clickchangephoto);
			tvyonghuname = (TextView) view.findViewById(R.id.tvyonghuname);
			sex = (TextView) view.findViewById(R.id.tvxingbie);
			changename=(RelativeLayout) view.findViewById(R.id.rlchangenameclick);
            rlchangesex=(RelativeLayout)view.findViewById(R.id.rlchangesex);
            rlchangesex.setOnClickListener(this);
            changename.setOnClickListener(this);
            clickchangephoto.setOnClickListener(this);
			
			anquan = new GeRenAnQuanView(this);
			initView();
			isnet = true;// 从网络获取数据
			DoNetWork.getUserInfo_U(this, Constants.MSG_GEREN_ALLXINXI,
					true, Constants.user.userid);
			DoNetWork.doGetPersonalInPhoto(this, Constants.MSG_GEREN_HUOQUPHOTO,
					false, Constants.user.userName);
		}

		public void initView() {
			// An empty or null URL falls back to the default portrait, and the image loader is not
			// called.
			if(Constants.user!=null&&Constants.user.headImgUrl!=null&&!Constants.user.headImgUrl.equals("")){
				UILApplication.displayImage(Constants.user.headImgUrl, photo, options);
			}else{
				photo.setImageResource(R.drawable.head_portrait);
			}
			
			//用户的性别
			String sextemp=Constants.user.sex;
			if(sextemp==null){
				sex.setText("设置");
			}else{
				// "2" and null both show the prompt text. Any value other than "0", "1" or "2"
				// leaves the label as it was.
				if(sextemp.equals("2")){
					sex.setText("设置");
				}else if(sextemp.equals("1")){
					sex.setText("男");
				}else if(sextemp.equals("0")){
					sex.setText("女");
				}
			}
			//用户名已完善则显示用户名，否则显示手机号码
			if(Constants.user.userName.length()==0){
				// An empty userName hides the label. A complete name is shown and its arrow
				// hidden, because processButtonFragment also ignores the rename click then.
				// Otherwise the mobile number is shown through Tools.getNewString.
				tvyonghuname.setVisibility(View.INVISIBLE);
			}else{
				if(Constants.user.isCompUserName){
					tvyonghuname.setText(Constants.user.userName);
					ivyoucejiantou.setVisibility(View.INVISIBLE);
				}else{
			        tvyonghuname.setText(Tools.getNewString(Constants.user.mobile));
				}
			}
			anquan.initUI(view);
		}


		/**
		 * Dialog confirmations are forwarded to the security section once it exists.
		 */
		@Override
		public void doDialogYesFragment(int flag) {
			super.doDialogYesFragment(flag);
			if(anquan!=null){
				anquan.doDialogYesFragment(flag);
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case Constants.MSG_GEREN_ALLXINXI:// 网络数据获取个人信息完毕
				initView();
			    anquan.changeView();
				break;
			// For this code and 100201041, the server message comes in msg.obj; an empty message
			// is replaced by the generic data-error string.
			case 4156157:
				String ss=(String)msg.obj;
				if(ss.equals("")){
					showToast(R.string.shujucuowuStr);
				}else{
				showToast(ss);
				}
				break;
			case 100201040:// 性别修改成功
				showToast("性别修改成功");
				// arg1 carries the sex that was sent, 1 or 0, so the label is set without
				// reloading user info.
				int gender=msg.arg1;
				if(1==gender){
					sex.setText("男");
				}else if(0==gender){
					sex.setText("女");
				}
				isnet=false;
				break;
			case 100201041:
				String ss1= (String)msg.obj;
				if(ss1.equals("")){
					showToast(R.string.shujucuowuStr);
				}else{
				showToast(ss1);
				}
				isnet=false;
				break;
			case 1002011300://上传头像成功
				//显示头像到界面
			    photo.setImageBitmap(upphoto);
			    if(lastResultCode != 0){
			    	Constants.user.headImgUrl=photourl;
			    	showToast("头像修改成功");
			    }
			    //删除刚才保存的截图
			    if(!TextUtils.isEmpty(photoUrl)){
			    	File f=new File(photoUrl);
					if(f.exists()){
						f.delete();
					}
			    }
				break;
			case 1002011301://上传头像失败
				showToast("上传失败");
				break;
			}
		}
		
		public void initOptions(int id) {
			// One drawable serves for loading, for an empty URL and for a failed load. Images are
			// cropped to a circle and cached in memory and on disk.
			this.options = new DisplayImageOptions.Builder()
					.showImageOnLoading(id)
					.displayer(new CircleBitmapDisplayer())
					.showImageForEmptyUri(id)
					.showImageOnFail(id)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is set before createAcvityFragment receives it, and the created fragment is kept
		// in details.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	
	//友盟统计
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public String getInnerClassName() {
		// Returns the class name of the fragment type this activity hosts.
		return GeRenXinXiFragment.class.getName();
	}
}
