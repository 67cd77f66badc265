/*
 * Drives the live-studio list screen and the checks made before a user may enter a studio. get()
 * starts a list request, and onViewResult turns typed results into a filtered DirectAdapter and
 * fires one statistics request per entry. checkUser() takes an entry from content_list and,
 * depending on the account kind, asks the server for the user's status. Each HTTP reply is turned
 * into a Message for one Handler, which steps through VIP checks, room passwords cached per room
 * and passport, binding codes and refusal dialogs before it starts DirectInformationActivity. The
 * flag field lets a caller stop an attempt that is still running, and loadCallBack is told when an
 * attempt ends.
 */
package com.braronex.jjhcps.android.control.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.BindMobileActivity;
import com.braronex.jjhcps.android.act.DirectInformationActivity;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.RegisterWebViewActivity;
import com.braronex.jjhcps.android.act.adapter.DirectAdapter;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.entity.news.direct.CheckUser;
import com.braronex.jjhcps.android.entity.news.direct.CheckUserVipStatus;
import com.braronex.jjhcps.android.entity.news.direct.DirectContent;
import com.braronex.jjhcps.android.entity.news.direct.DirectStudioStatistics;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for direct broadcast list
 */
public class DirectControl extends CommonHttpControl {
	/**
	 * Public state kept for callers; nothing in this class reads or writes it except isEntering
	 * and setEntering.
	 */
	public boolean isEntering = false;
	
	private StatusCallBackService statusCallBackService;

	/**
	 * Lazily created shared instance. get() and checkUser() store their Activity and list view in
	 * it, so later dialogs and activities use the context from the most recent call.
	 */
	private static DirectControl control;

	public DirectControl() {

	}

	public static DirectControl getInstance() {
		if (control == null)
			control = new DirectControl();
		return control;
	}

	private Activity context;

	private StatusListView statusListView;

	/**
	 * Remembers the activity and list view for later callbacks and sets the list's action mode. It
	 * installs an empty adapter only the first time and creates the StatusCallBackService once, so
	 * every request reports through the same status callback. The mode argument goes to the list
	 * view and getList, not to the mode field.
	 */
	public <T> void get(Activity context, String path, RequestParams params,
			Class<T> cla, int mode, StatusListView statusListView) {
		Tool.getInstance().Log("url=" + path);
		this.context = context;
		this.statusListView = statusListView;
		statusListView.setActionMode(mode);
		if (adapter == null) {
			adapter = new DirectAdapter(context,
					new ArrayList<DirectContent>());
			this.statusListView.setAdapter(adapter);
		}
		if(statusCallBackService==null){
			statusCallBackService = new StatusCallBackService(this);
		}
		getList(context, path, params, cla, mode,statusCallBackService.getStatusCallBack());
	}

	private DirectAdapter adapter;

	private SimpleCallBack simpleCallBack;
	
	private DirectContent content;
	
	private LoadCallBack loadCallBack;
	
	/**
	 * When true, the next handler step of an entry check stops: it resets the flag to false, calls
	 * loadCallBack.back() and opens no dialog or room. toDirectInformation also clears it.
	 */
	private boolean flag = false;//标志位，true表示不再进入房间
	
	/**
	 * Handler() binds to the looper of the thread that builds the instance, so HTTP callbacks are
	 * posted there before they touch views or start activities.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reply to the kickout status request. A null object means no parsed reply, so the
			// attempt just ends.
			case CHECK_USER:
				CheckUser checkUser = (CheckUser) msg.obj;
				if (checkUser == null) {
					loadCallBack.back();
					return;
				}
				// Type 1 and any unlisted type lead to the room checks, 2 shows the muted or
				// kicked-out dialog, and 3 opens mobile binding.
				switch (checkUser.getType()) {
				case 1://检查密码
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					// Studio type "1" needs VIP verification first; its reply is reposted as
					// CHECK_USER_VIP rather than handled here.
					if (content.getStudioType().equals("1")) {
						SimpleCallBack simpleCallBack = new SimpleCallBack() {
							@Override
							public <T> void back(int position, T object) {
								Message message = new Message();
								message.what = CHECK_USER_VIP;
								message.obj = object;
								handler.sendMessage(message);
							}
						};
						getSimple(
								context,
								getUserVIPStatusUrl(
										content.getCategoryId(),
										UserConfig
												.getInstance()
												.getValueByKey(
														"PassportId",
														context)), null,
								CheckUserVipStatus.class, simpleCallBack, 0);
					} else {
						// A room whose password is null, the literal "null" or empty is entered
						// directly.
						if (content.getPassword() == null
								|| content.getPassword().equals("null")
								|| content.getPassword().equals("")) {
							if(flag){
								flag = false;
								loadCallBack.back();
								break;
							}
							toDirectInformation();
							Tool.getInstance().Log("没有密码");
						} else {
							if(flag){
								flag = false;
								loadCallBack.back();
								break;
							}
							// Key example: room id 12 and passport abc give
							// DIRECT_ROOM_PASSWORD_KEY12KEY_PASSPORT_IDabc, so a saved password
							// applies to one user in one room. A match enters at once. A mismatch
							// means the room password has changed, so the stale entry is cleared
							// and the user is prompted again.
							String Direct_Room_Password = CacheUtil.getInstance().getData(context, "DIRECT_ROOM_PASSWORD_KEY"+content.getId()+getUserId());
							if(!Direct_Room_Password.equals("")){
								if(content.getPassword().equals(Direct_Room_Password)){
									toDirectInformation();
									Tool.getInstance().Log("pw match");
									// This break leaves the type switch and skips the back()
									// below, because toDirectInformation already calls it.
									break;
								}else{
									Tool.getInstance().Log("pw no match anymore");
									CacheUtil.getInstance().clearCache(context, "DIRECT_ROOM_PASSWORD_KEY"+content.getId()+getUserId());
								}
							}else{
								Tool.getInstance().Log("pw empty");
							}
							if(flag){
								flag = false;
								loadCallBack.back();
								break;
							}
							// The dialog posts USER_PASSWORD only after a button press, so the
							// current attempt is reported as finished now.
							showInputPaswordDialog();
							loadCallBack.back();
							Tool.getInstance().Log("有密码");
						}
					}
					loadCallBack.back();
					break;
				case 2://禁言踢出
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					showNoSpeak();
					loadCallBack.back();
					Tool.getInstance().Log("被禁言或踢出");
					break;
				case 3://绑定手机
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					Intent intent =new Intent(context,BindMobileActivity.class);
					context.startActivity(intent);
					loadCallBack.back();
					Tool.getInstance().Log("绑定手机");
					break;
				// Same as type 1, except that no flag check comes before the cached-password
				// lookup and no final back() follows the branch.
				default:
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					if (content.getStudioType().equals("1")) {
						SimpleCallBack simpleCallBack = new SimpleCallBack() {
							@Override
							public <T> void back(int position, T object) {
								Message message = new Message();
								message.what = CHECK_USER_VIP;
								message.obj = object;
								handler.sendMessage(message);
							}
						};
						getSimple(
								context,
								getUserVIPStatusUrl(
										content.getCategoryId(),
										UserConfig
												.getInstance()
												.getValueByKey(
														"PassportId",
														context)), null,
								CheckUserVipStatus.class, simpleCallBack, 0);
					} else {
						if (content.getPassword() == null
								|| content.getPassword().equals("null")
								|| content.getPassword().equals("")) {
							if(flag){
								flag = false;
								loadCallBack.back();
								break;
							}
							toDirectInformation();
							Tool.getInstance().Log("没有密码");
						} else {							
							String Direct_Room_Password = CacheUtil.getInstance().getData(context, "DIRECT_ROOM_PASSWORD_KEY"+content.getId()+getUserId());
							if(!Direct_Room_Password.equals("")){
								if(content.getPassword().equals(Direct_Room_Password)){
									toDirectInformation();
									Tool.getInstance().Log("pw match");
									break;
								}else{
									Tool.getInstance().Log("pw no match anymore");
									CacheUtil.getInstance().clearCache(context, "DIRECT_ROOM_PASSWORD_KEY"+content.getId()+getUserId());
								}
							}else{
								Tool.getInstance().Log("pw empty");
							}
							if(flag){
								flag = false;
								loadCallBack.back();
								break;
							}
							showInputPaswordDialog();
							loadCallBack.back();
							Tool.getInstance().Log("有密码");
						}
					}
					break;
				}
				break;
			// Reply to the VIP verification. getFlag() true means the user is verified and enters;
			// false asks for a binding code.
			case CHECK_USER_VIP:
				if(flag){
					flag = false;
					loadCallBack.back();
					break;
				}
				CheckUserVipStatus checkUserVipStatus = (CheckUserVipStatus) msg.obj;
				if (checkUserVipStatus == null) {
					loadCallBack.back();
					return;
				}
				if (checkUserVipStatus.getFlag()){
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					toDirectInformation();
					Tool.getInstance().Log("是实盘用户");
				}					
				else {
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					showInputCodeDialog();
					loadCallBack.back();
					Tool.getInstance().Log("不是实盘用户");
				}
				break;
			// Reply to the binding request sent from showInputCodeDialog. On failure the server
			// message is shown together with a fixed notice.
			case USER_BIND:
				CheckUserVipStatus bindStatus = (CheckUserVipStatus) msg.obj;
				if (bindStatus == null){
					loadCallBack.back();
					return;
				}
				if (bindStatus.getFlag()) {
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					toDirectInformation();
					Tool.getInstance().Log("绑定成功");
				} else {
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					showCodeError(bindStatus);
				}
				break;
			// arg1 holds the result of the local comparison in showInputPaswordDialog. 1 stores
			// the accepted password under the per-room, per-user key so the next entry skips the
			// prompt; 0 shows the error dialog.
			case USER_PASSWORD:
				if (msg.arg1 == 1) {
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					CacheUtil.getInstance().setData(context, "DIRECT_ROOM_PASSWORD_KEY"+content.getId()+getUserId(), content.getPassword());
					toDirectInformation();
					Tool.getInstance().Log("密码正确");
				} else if (msg.arg1 == 0) {
					if(flag){
						flag = false;
						loadCallBack.back();
						break;
					}
					showPasswordError();
					loadCallBack.back();
					Tool.getInstance().Log("密码错误");
				}
				break;
			// obj is {adapter, list, statistics} and arg1 is the item index. A reply tagged with
			// an older adapter is dropped because its list may no longer be shown. For example,
			// once a refresh has replaced the adapter, pending replies for the cached list do
			// nothing.
			case EGG_PAINT:// 彩蛋砸金
				Object[] pop = (Object[]) msg.obj;
				if (pop[0] != adapter)
					return;
				List<DirectContent> popContents = (List<DirectContent>) pop[1];
				if (popContents.size() == 0)
					return;
				DirectContent direct = popContents.get(msg.arg1);
				DirectStudioStatistics ds = (DirectStudioStatistics) pop[2];
				direct.setStatistics(ds);
				popContents.set(msg.arg1, direct);
				adapter.setList(popContents);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Compares the typed text locally with the selected entry's password and reports through
	 * USER_PASSWORD; no request is sent. This local callback shadows the simpleCallBack field,
	 * which belongs to the statistics requests.
	 */
	protected void showInputPaswordDialog(){
		SimpleCallBack simpleCallBack = new SimpleCallBack() {
			@Override
			public <T> void back(int position, T result) {
				Message message = new Message();
				message.what = USER_PASSWORD;
				message.arg1 = position;
				message.obj = result;
				handler.sendMessage(message);
			}
		};
		View editLayout = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
		final EditText edit = (EditText)editLayout.findViewById(R.id.edit);
		AlertDialog.Builder builder =new AlertDialog.Builder(context);
		builder.setTitle(R.string.explain_market_direct_notice);
		builder.setMessage(R.string.explain_market_direct_in_notice_content);
		builder.setView(editLayout);
		builder.setNegativeButton(R.string.explain_market_direct_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Close(dialog);
			}
		});
		builder.setPositiveButton(R.string.explain_market_direct_sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String pw = edit.getText().toString();
				// Empty input keeps the dialog open and shows a toast. Every other path calls
				// Close so that normal closing is restored.
				if(pw.equals("")){
					Toast.makeText(context, Tool.getInstance().getRString(context, R.string.direct_check_user_password_empty_error), Toast.LENGTH_SHORT).show();
					noClose(dialog);
					return;
				}
				if(pw.equals(content.getPassword())){
					//密码正确，直接进入直播间
					simpleCallBack.back(1, null);
				} else{
					// 发送USER_PASSWORD为0的消息到HANDLER，提示错误
					simpleCallBack.back(0, null);
				}
				Close(dialog);
			}
		});
		AlertDialog dialog = builder.show();
		// Forces the soft keyboard up so the field can be typed into at once.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager m = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(editLayout, 0);
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Sends the typed code to the binding endpoint with the studio's category id and the passport
	 * id; the parsed CheckUserVipStatus comes back as USER_BIND.
	 */
	protected void showInputCodeDialog(){
		SimpleCallBack simpleCallBack = new SimpleCallBack() {
			@Override
			public <T> void back(int position, T object) {
				Message message = new Message();
				message.what = USER_BIND;
				message.obj = object;
				handler.sendMessage(message);
			}
		};
		View editLayout = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
		final EditText edit = (EditText)editLayout.findViewById(R.id.edit);
		AlertDialog.Builder builder =new AlertDialog.Builder(context);
		builder.setTitle(R.string.explain_market_direct_notice);
		builder.setMessage(R.string.explain_market_direct_vip_input_notice);
		builder.setView(editLayout);
		builder.setNegativeButton(R.string.explain_market_direct_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Close(dialog);
			}
		});
		builder.setPositiveButton(R.string.explain_market_direct_sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String pw = edit.getText().toString();
				if(pw.equals("")){
					Toast.makeText(context, Tool.getInstance().getRString(context, R.string.direct_check_user_code_empty_error), Toast.LENGTH_SHORT).show();
					noClose(dialog);
					return;
				}
				getSimple(context, getUserVIPBindUrl(content.getCategoryId(), UserConfig
						.getInstance().getValueByKey("PassportId", context), pw), null,
						CheckUserVipStatus.class, simpleCallBack, 0);
				Close(dialog);
			}
		});
		AlertDialog dialog = builder.show();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager m = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(editLayout, 0);
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private List<DirectContent> content_list = new ArrayList<DirectContent>();

	private List<DirectContent> temp = new ArrayList<DirectContent>();
	
	private int mode = 1;

	private List<DirectContent> popList;
	
	/**
	 * Keeps entries whose studio status is not "0" and whose sequence is set (not null, empty or
	 * "null"), in their original order. A null list returns null, which the refresh path treats as
	 * a data error; an empty list returns an empty one.
	 */
	private List<DirectContent> getFilteredList(List<DirectContent> list){
		List<DirectContent> temp = new ArrayList<DirectContent>();
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				DirectContent content = list.get(i);
				if(content.getStudioStatus().equals("0")){
					continue;
				}
				if(content.getStudioSequence()==null||
						content.getStudioSequence().equals("")||
						content.getStudioSequence().equals("null")){
					continue;
				}
				temp.add(content);
			}
		}else{
			temp = null;
		}
		return temp;
	}
	
	/**
	 * Resets the shared statistics callback so that initSimpleCallBack builds one bound to the
	 * current adapter and list. It must run after adapter is replaced, or replies would be tagged
	 * with the old adapter and dropped by EGG_PAINT. Each entry's request uses the entry's index
	 * as its position.
	 */
	private void getAllContentPopEach(List<DirectContent> list){
		popList = list;
		simpleCallBack = null;
		int size=list.size();
		for (int i = 0; i < size; i++) {
			DirectContent c=list.get(i);
			getContentPopEach(i,c.getId());
		}
	}
	
	private void getContentPopEach(int i,String id){
		initSimpleCallBack();
		getSimple(context, getContentPopEachUrl(id), null, DirectStudioStatistics.class,
				simpleCallBack, i);
	}
	
	/**
	 * Builds the callback once per batch. It captures adapter and popList at that moment, and each
	 * request's position becomes arg1 of the EGG_PAINT message.
	 */
	private void initSimpleCallBack(){
		if(simpleCallBack==null){
			final DirectAdapter popAdapter = adapter;
			final List<DirectContent> popContents = popList;
			simpleCallBack = new SimpleCallBack() {
				@Override
				public <T> void back(int position, T object) {
					Message message = new Message();
					message.obj = new Object[]{popAdapter, popContents, object};
					message.what = EGG_PAINT;
					message.arg1 = position;
					handler.sendMessage(message);
				}
			};
		}
	}
	
	/**
	 * Returns the base host followed by id and studioStatistics; for example, id 12 ends in
	 * 12/studioStatistics/.
	 */
	private String getContentPopEachUrl(String id){
		StringBuffer buff = new StringBuffer();
		buff.append("http://kp.live-studio.example/");
		buff.append(id);
		buff.append("/studioStatistics/");
		return buff.toString();
	}
	
	/**
	 * Segments are appended in the order id, passportId, type, each followed by a slash. For
	 * example, 12, abc and personal end in kickout/12/abc/personal/.
	 */
	private String getUserStatusUrl(String id,String passportId,String type){
		StringBuffer buff = new StringBuffer();
		buff.append("http://kp.live-studio.example/kickout/");
		buff.append(id);
		buff.append("/");
		buff.append(passportId);
		buff.append("/");
		buff.append(type);
		buff.append("/");
		return buff.toString();
	}
	
	/**
	 * Same shape under verifyVipCustomer; callers pass the studio's category id as id.
	 */
	private String getUserVIPStatusUrl(String id,String passportId){
		StringBuffer buff = new StringBuffer();
		buff.append("http://kp.live-studio.example/verifyVipCustomer/");
		buff.append(id);
		buff.append("/");
		buff.append(passportId);
		buff.append("/");
		return buff.toString();
	}
	
	/**
	 * The user's typed code becomes the last path segment, for example binding/7/abc/XY12/.
	 */
	private String getUserVIPBindUrl(String id,String passportId, String pw){
		StringBuffer buff = new StringBuffer();
		buff.append("http://kp.live-studio.example/binding/");
		buff.append(id);
		buff.append("/");
		buff.append(passportId);
		buff.append("/");
		buff.append(pw);
		buff.append("/");
		return buff.toString();
	}
	
	/**
	 * Starts an entry attempt for list position i, which must be a valid index into content_list.
	 * It returns at once through back() when no refreshed list exists yet, because cache-loaded
	 * entries are shown but never copied into content_list. Registered and VIP accounts both
	 * request the personal kickout status, which comes back as CHECK_USER. Guests go straight to
	 * login, and public accounts get the login or register dialog.
	 */
	public void checkUser(Activity context,int i,LoadCallBack loadCallBack){
		if(content_list.size()==0){
			loadCallBack.back();
			return;
		}
		if(!statusListView.isAdapterHaveData()){
			loadCallBack.back();
			return;
		}
		Tool.getInstance().Log("stat check");
		this.loadCallBack = loadCallBack;
		content = content_list.get(i);
		if (UserManager.getInstance().isRegUser(context)) {//个人用户
			Tool.getInstance().Log("注册用户");
			SimpleCallBack s = new SimpleCallBack() {
				@Override
				public <T> void back(int position, T object) {
					Message message = new Message();
					message.what = CHECK_USER;
					message.obj = object;
					handler.sendMessage(message);
				}
			};
			getSimple(
					context,
					getUserStatusUrl(content.getId(), UserConfig
							.getInstance().getValueByKey(
									"PassportId", context),
							"personal"), null, CheckUser.class, s, 0);
		} else if (UserManager.getInstance().isGuest(context)) {//游客
			Tool.getInstance().Log("游客");
			context.startActivity(new Intent(context,LoginActivity.class));
			this.loadCallBack.back();
		} else if (UserManager.getInstance().isPublic(context)) {//公共账号
			Tool.getInstance().Log("公共账号");
			showLoginOrRegDialog();
			this.loadCallBack.back();
		} else if (UserManager.getInstance().isVIPUser(context)) {//vip user enter direct room
			Tool.getInstance().Log("Vip");
			SimpleCallBack s = new SimpleCallBack() {
				@Override
				public <T> void back(int position, T object) {
					Message message = new Message();
					message.what = CHECK_USER;
					message.obj = object;
					handler.sendMessage(message);
				}
			};
			getSimple(
					context,
					getUserStatusUrl(content.getId(), UserConfig
							.getInstance().getValueByKey(
									"PassportId", context),
							"personal"), null, CheckUser.class, s, 0);
		}else{
			Tool.getInstance().Log("no match");
			this.loadCallBack.back();
		}
	}
	
	/**
	 * 弹出提示，带确定按钮
	 * 
	 * @param context
	 * @param TitleId
	 * @param msgId
	 * @param okId
	 * @param cancel
	 * @param okListener
	 * @param cancelListener
	 */
	protected void showTipDialog(Activity context, int TitleId, int msgId,
			int okId, int cancel, OnClickListener okListener,
			OnClickListener cancelListener) {
		// 创建初始化内容
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(TitleId);
		builder.setMessage(msgId);
		// A null cancelListener leaves out the negative button. A null okListener is replaced by a
		// plain affirm button that has no listener.
		if (cancelListener != null) {
			builder.setNegativeButton(cancel, cancelListener);
		}
		if (okListener != null) {
			builder.setPositiveButton(okId, okListener);
		} else {
			builder.setPositiveButton(R.string.affirm, null);
		}
		builder.show();
	}
	
	/**
	 * Same as the resource-id version, but takes the message as text so it can be built at run
	 * time.
	 */
	protected void showTipDialog(Activity context, int TitleId, String msg,
			int okId, int cancel, OnClickListener okListener, OnClickListener cancelListener) {
		// 创建初始化内容
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(TitleId);
		builder.setMessage(msg);
		if (cancelListener != null) {
			builder.setNegativeButton(cancel, cancelListener);
		}
		if (okListener != null) {
			builder.setPositiveButton(okId, okListener);
		} else {
			builder.setPositiveButton(R.string.affirm, null);
		}
		builder.show();
	}
	
	/**
	 * Shown when the status check reports the user as muted or kicked out. The positive button
	 * opens the phone dialer with a preset number instead of placing the call.
	 */
	private void showNoSpeak() {
		OnClickListener okListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				context.startActivity(intent);
				dialog.dismiss();
			}
		};
		OnClickListener cancelListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		showTipDialog(context, R.string.explain_market_direct_notice,
				R.string.explain_market_direct_notice_content,
				R.string.explain_market_direct_tel,
				R.string.explain_market_direct_cancel, okListener,
				cancelListener);
	}
	
	/**
	 * Offers login on the positive button and registration on the negative one; both dismiss the
	 * dialog before starting the activity.
	 */
	public void showLoginOrRegDialog(){
		showTipDialog(context, R.string.tips_title,
				R.string.tips_not_permission,
				R.string.login_login,R.string.reg_title,
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
						di.cancel();
						context.startActivity(new Intent(context,LoginActivity.class));
					}
				},
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
						di.cancel();
						context.startActivity(new Intent(context,RegisterWebViewActivity.class));
					}
				});
	}
	
	/**
	 * The positive button opens the dialer with the preset number, and the negative button
	 * dismisses the dialog.
	 */
	private void showPasswordError() {
		OnClickListener okListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				context.startActivity(intent);
			}
		};
		OnClickListener cancelListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		showTipDialog(context, R.string.explain_market_direct_notice,
				R.string.explain_market_direct_password_error_notice,
				R.string.explain_market_direct_tel,
				R.string.explain_market_direct_cancel, okListener,
				cancelListener);
	}
	
	private void showCodeError(CheckUserVipStatus checkUserVipStatus) {
		OnClickListener okListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				context.startActivity(intent);
			}
		};
		OnClickListener cancelListener = new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		// The server's message is placed in front of the fixed notice; by Java string
		// concatenation, a null message would appear as the text "null".
		String msg = checkUserVipStatus.getMsg()+Tool.getInstance().getRString(context, R.string.explain_market_direct_code_error_notice);
		showTipDialog(context, R.string.explain_market_direct_notice,
				msg,
				R.string.explain_market_direct_tel,
				R.string.explain_market_direct_cancel, okListener,
				cancelListener);
	}
	
	/**
	 * The only path that opens the room. It passes the selected entry as the "content" extra, ends
	 * the attempt through loadCallBack and clears flag.
	 */
	private void toDirectInformation(){//跳到直播间信息界面
		Intent intent = new Intent(context,DirectInformationActivity.class);
		intent.putExtra("content", content);
		context.startActivity(intent);
		loadCallBack.back();
		flag = false;
	}

	/**
	 * Type 0 is cached data: it is filtered and shown, statistics are fetched and setRefreshing
	 * starts a fresh load, but content_list is left unchanged. Type 1 is a refresh result. Type -1
	 * means no data and empties content_list, so checkUser will refuse. Type -2 shows a data
	 * error, and -3 shows the loading state.
	 */
	@Override
	public void onViewResult(Object object, int type) {
		super.onViewResult(object, type);
		switch (type) {
		case 0://在缓存中读出数据
			temp = (List<DirectContent>) object;
			temp = getFilteredList(temp);
			adapter = new DirectAdapter(context, temp);
			statusListView.setAdapter(adapter);
			getAllContentPopEach(temp);
			statusListView.setRefreshing();
			break;
		case 1://刷新返回结果
			statusListView.onRefreshComplete();
			// Modes 1 and 2 both replace content_list with the filtered list and rebuild the
			// adapter; any other mode ignores the result.
			switch (mode) {
			case 1:
			case 2:
				temp = (List<DirectContent>) object;
				temp = getFilteredList(temp);
				if (temp != null) {
					content_list = temp;
					if (content_list.size() == 0) {
						adapter = new DirectAdapter(context,
								new ArrayList<DirectContent>());
						statusListView.setAdapter(adapter);
						statusListView.onNoData();
					} else {
						adapter = new DirectAdapter(context, content_list);
						statusListView.setAdapter(adapter);
						getAllContentPopEach(content_list);
					}
				} else {
					statusListView.onDataError();
				}
				break;
			default:
				break;
			}
			break;
		case -1:
			content_list = new ArrayList<DirectContent>();
			adapter = new DirectAdapter(context, new ArrayList<DirectContent>());
			statusListView.setAdapter(adapter);
			statusListView.onNoData();
			break;
		case -2:
			statusListView.onDataError();
			break;
		case -3:
			statusListView.onLoading();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> List<T> combareData(String response, Class<T> cla) {
		return null;
	}
	
	/**
	 * "what" codes for the handler; the only rule they must keep is that each value differs from
	 * the others.
	 */
	private final int EGG_PAINT = 404;//彩蛋砸金
	
	private final int CHECK_USER = 100;//检查用户状态

	private final int CHECK_USER_VIP = 101;//检查用户是否vip用户(请输入验证)
	
	private final int USER_BIND = 102;//点确定后绑定(输入实盘验证码)

	private final int USER_PASSWORD = 103;//输入密码
	
	//让对话框在点击按钮后保持显示
	private void noClose(DialogInterface dialog){ 
		// Sets the private mShowing field of the dialog's superclass to false so that the button
		// click does not close it. This relies on the concrete dialog class directly extending the
		// class that declares the field; otherwise the lookup throws, the error is printed and the
		// dialog closes as usual.
		try{
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
			field.setAccessible(true);
			field.set(dialog, false); 
		}catch(Exception e){ 
			e.printStackTrace();
		} 
	}
	
	//恢复对话框点击按钮后关闭
	private void Close(DialogInterface dialog){ 
		try{
			// Sets the field back to true so the next dismiss closes the dialog. Both dialogs call
			// it on every button path that closes, so an earlier noClose does not keep the dialog
			// open.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
			field.setAccessible(true);
			field.set(dialog, true); 
		}catch(Exception e){ 
			e.printStackTrace();
		} 
	}
	
	/**
	 * Notified when an entry attempt ends: the room opened, a dialog was shown, or the attempt was
	 * stopped. Some paths call back() more than once.
	 */
	public interface LoadCallBack{
		public void back();
	}
	
	/**
	 * Passing true stops an entry attempt that is in progress at its next handler step.
	 */
	public void setFlag(boolean flag){
		this.flag = flag;
	}
	
	/**
	 * Example: passport abc gives KEY_PASSPORT_IDabc, the per-user suffix of the room-password
	 * cache key.
	 */
	public String getUserId(){
		return "KEY_PASSPORT_ID"+UserConfig.getInstance().getValueByKey("PassportId", context);
	}
	
	public boolean isEntering(){
		return isEntering;
	}
	
	public void setEntering(boolean isEntering){
		this.isEntering = isEntering;
	}
	
	/**
	 * Returns the live list, not a copy; the refresh and no-data paths replace it with a new list
	 * object.
	 */
	public List<DirectContent> getContent_list(){
		return content_list;
	}
}
