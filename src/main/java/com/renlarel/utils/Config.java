/*
 * Collects the app's shared constants: activity, role and resource type codes, intent extra keys,
 * upload keys, user-facing error texts tagged with numbered codes, and Universal Image Loader
 * display options. A few static methods build lookup maps or lists by pairing parallel arrays.
 * Each call returns a new collection whose iteration order is the array order. Only defaultLat,
 * defaultLon and the two DisplayImageOptions fields are non-final, so they alone can be reassigned
 * at run time, and every reader then sees the new value.
 */
package com.renlarel.utils;

import com.renlarel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 配置常量类
 *
 */
public class Config {

	/**课堂笔记类型:课表*/
	public static final int LESSON_NOTE_SCHEDULE = 1;
	/**课堂笔记类型:待办事项*/
	public static final int LESSON_NOTE_THING = 2;
	/**课堂笔记类型:错题*/
	public static final int LESSON_NOTE_FAULT= 3;
	/**课堂笔记类型*/
	public static final String LESSON_NOTES_TYPE= "lessonNotesType";

	//公用类型
	public static final String TYPE_HOMEWORK = "homework";
	public static final String TYPE_INDEX = "index";

	/**图片上线*/
	public static final int IMAGE_PICKER = 99;

	/**注册协议地址*/
	public static final String SIGN_AGREEMENT_URL = "https://www.baidu.com/";

	public static final String EMA_TYPE_KEY = "ema_type_key";

	/**活动类型*/
	public static final String VOTE = "VOTE";
	/**
	 * Together with VOTE, these ten codes are exactly the keys of getActivityMap; INTROSPECTION
	 * and EVALUATION are also the two entries getAntherActivity returns.
	 */
	public static final String QUESTIONNAIRE = "QUESTIONNAIRE";
	public static final String DISCUSS = "DISCUSS";
	public static final String QA = "QA";
	public static final String INTROSPECTION = "INTROSPECTION";
	public static final String EVALUATION = "EVALUATION";
	public static final String HOMEWORK = "HOMEWORK";
	public static final String ANOTHER = "ANOTHER";
	public static final String LEAVEMESSAGE = "LEAVEMESSAGE";
	public static final String PHOTOWALL = "PHOTOWALL";

	public static final String RESOURCE = "RESOURCE";
	
	/**
	 * Role codes as strings; the rank numbers below give five of these roles an integer each.
	 */
	public static final String PROFESSOR = "PROFESSOR";
	public static final String ADMIN = "ADMIN";
	public static final String ORGADMIN = "ORGADMIN";
	public static final String CLAZZMANAGER = "CLAZZMANAGER";
	public static final String PROJECTADMIN = "PROJECTADMIN";
	public static final String STUDENT = "STUDENT";
	public static final String USER = "USER";
	public static final String CLAZZS = "CLAZZS";
	/**
	 * Ranks step by 10, ascending from ORGADMIN (10) through PROJECTADMIN, CLAZZMANAGER and
	 * PROFESSOR to STUDENT (50), leaving gaps between neighbours.
	 */
	public static final int CLAZZMANAGER_RANK = 30;
	public static final int ORGADMIN_RANK = 10;
	public static final int PROJECTADMIN_RANK = 20;
	public static final int PROFESSOR_RANK = 40;
	public static final int STUDENT_RANK = 50;
	/**环信自定义属性*/
	public static final String EASE_EXT_KEY="ftNickName";
	/**
	 * Further custom attribute keys next to EASE_EXT_KEY, one for the avatar and one for the role.
	 */
	public static final String EASE_EXT_AVATAR_KEY="ftAvatar";
	public static final String EASE_EXT_ROLE_KEY="role";

	/**
	 * A compile-time constant, so any branch on it is fixed when the code is compiled.
	 */
	public static final boolean isVersionFirstMode = true;
	/**
	 * The array reference is final, but its two elements can still be overwritten.
	 */
	public static final String  APP_NAME[]={"ttManager","ttStudent"};
	public static final String UPLOAD_HEAD_KEY= "updateAvatar";
	public static final String UPLOAD_TOPIC_KEY= "topicSave";
	/** 微信 支付APPID */
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Map keys for group and member fields; GROUP_NAME and MEMBER_NAME share the value "name".
	 */
	public static final String GROUP_NAME = "name";
	public static final String MEMBER_NAME = "name";
	public static final String MEMBER_PHONE = "phone";
	public static final String MEMBER_UNIT = "workPlace";
	public static final String GROUP_SLOGAN = "slogan";
	/**
	 * User-facing messages, each ending in a numbered error code; ALL_COURESE_NULL and
	 * ALL_COURESE_NULL_QA share code 801 and differ only in whether homework or a questionnaire
	 * cannot be created.
	 */
	public static final String IMID_NULL = "网络异常，请稍后重试(错误-800)";
	public static final String ALL_COURESE_NULL = "获取不到数据，无法创建作业&请刷新首页试试(错误-801)";
	public static final String ALL_COURESE_NULL_QA = "获取不到数据，无法创建问卷&请刷新首页试试(错误-801)";

	/**
	 * Holds only the error code, without any message text.
	 */
	public static final String CONVERSATION_LIST_ERROR = "(错误-802)";
	public static final String USERID_ERROR = "用户信息过期(错误-803)";
	public static final String MEMBER_LIST_ERROR = "获取成员(错误-804)";
	public static final String IMID_EMTP = "同步数据中，请稍后重试(错误-805)";
	/**
	 * Discussion-group errors use codes 600 to 606; CHAT_INFO_ERROR and CHAT_TYPE_ERROR have the
	 * same text and differ only in their code.
	 */
	public static final String CHAT_NOTEXISTS_ERROR = "讨论组异常,请联系管理员(错误-600)";
	public static final String CHAT_INFO_ERROR = "获取讨论组信息失败,请稍后重试(错误-601)";
	public static final String CHAT_NOTJION_ERROR = "您尚未加入该讨论组，请联系管理员(错误-602)";
	public static final String CHAT_OUT_ERROR = "此讨论组已被解散(错误-603)";
	public static final String CHAT_TYPE_ERROR = "获取讨论组信息失败,请稍后重试(错误-604)";
	public static final String CHAT_MAX_ERROR = "讨论组已满,请联系管理员(错误-605)";
	public static final String CHAT_SYNC_ERROR = "创建中，请稍后重试(错误-606)";
	/**登录字段*/
	public static final String LOGIN_NAME = "loginname";
	public static final String LOGIN_PWD = "loginpwd";
	/**群列表字段*/
	public static final String GROUP_LIST = "grouplist";

	/**交流+、听我说、语音聊天常量值*/
	public static final long crowdId = 1;

	/**
	 * Result codes; all four values differ, so a result handler can tell them apart.
	 */
	public static final int  RESULT_DELETE_MEMBER = 790;
	public static final int  RESULT_QUIT_CLASS = 789;
	public static final int  RESULT_EXPERT = 5;//班级管理内添加专家/助教
	public static final int  RESULT_STUDENT = 6;

	/**昵称最大长度*/
	public static final int NICKNAME_MAX_LEGTH = 12;
	
	/**简聊字段*/
	public static final String INTENT_CourseName = "intentCourseName";
	/**
	 * Intent extra keys; the numbered INTENT_PARAMS keys are generic slots told apart only by
	 * their digit.
	 */
	public static final String INTENT_CourseId = "intentCourseId";
	public static final String INTENT_PARAMS1 = "params1";
	public static final String INTENT_PARAMS2 = "params2";
	public static final String INTENT_PARAMS3 = "params3";
	public static final String INTENT_PARAMS4 = "params4";
	public static final String INTENT_PARAMS5 = "params5";
	public static final String INTENT_PARAMS6 = "params6";
	public static final String INTENT_PARAMS7 = "params7";
	public static final String INTENT_ClazzId = "intentClazzId";
	public static final String INTENT_Boolean = "intentboolean";
	public static final String INTENT_String = "intentstring";
	public static final String INTENT_LessonIndex = "intentLessonIndex";
	public static final String INTENT_WeekIndex = "intentWeekIndex";
	public static final String INTENT_SectionTime = "intentSectionTime";
	public static final String INTENT_OrderId = "orderId";
	public static final String INTENT_ClazzName = "intentClazzName";
    public static final String INTENT_currentChatGroup="currentChatGroup";
    public static final String  BASE_DOWNLOAD = "face2facedownload";

	/**second level UI*/
    public static final String INTENT_Date = "intentDate";

    /**
     * 图片的缓存单独写一个文件夹
     */
    public static final String IMG_IRL = "";
    public static final String BASE_IMAGE_CACHE = "ONION";

	public static final String CHAT_IMAGE_CACHE = "easechat";

//判断是否编辑
	public static final int START = 456;
	public static final int FINISH = 123; //完成
	public static final int WEIHU = 99999;
	public static final String CLAZZKEY = "open_clazz";
	public static final String SPEAK_MAIN = "speakmain";
	public static final String ORDERLIST_KEY = "orderlist_key";
	public static final String KEY_ENTITY = "entity";
	
	public static final String INTENT_TONGJI = "tongji";
	
	public static final String KEY_MSG_TYPE = "msgType";
	public static final String KEY_MSG_SOURCE = "msgSource";


	/************************************消息列表key	 主要用于标记***********************************************/

	/***
	 * 课堂任务
	 */
	public static final String ORDERLIST_HOMEWORKKEY = "homeworkkey";
	/***
	 * 课堂话题
	 */
	public static final String ORDERLIST_CLAZZTOPIC = "clazzTopic";
	/***
	 * 课堂问答
	 */
	public static final String ORDERLIST_QAMESSAGE = "clazzQAMessage";
	/***
	 * 课堂点赞
	 */
	public static final String ORDERLIST_LIKEMESSAGE = "likeMessage";
	/***
	 * 课堂评论
	 */
	public static final String ORDERLIST_COMMENTMESSAGE = "commentMessage";
	/***
	 * 系统消息
	 */
	public static final String ORDERLIST_SYSTEMMESSAGE = "systemMessage";

	/***
	 * 动态通知消息
	 */
	public static final String ORDERLIST_NOTICE = "noticenew";


	/**
	 * 数据上传
	 */
	public static final String UPLOAD_REST_HOME_WORK_KEY = "homeworkEdit";
	/**
	 * Upload keys, with one distinct string per upload kind; homework has two, homeworkEdit above
	 * and homeworkSave here.
	 */
	public static final String UPLOAD_HOME_WORK_KEY = "homeworkSave";
	public static final String UPLOAD_SEND_WORK_KEY= "workactivitySave";
	public static final String UPLOAD_WENDA_KEY= "wendaactivitySave";
	public static final String UPLOAD_QAQUESTION_KEY= "qaquestionSave";
	public static final String UPLOAD_WALL_KEY= "photowall";
	public static final String UPLOAD_CHAT_KEY= "activitySave";


	/***任务类型 - 第三方资源**/
	public  final class TxStrRefsType{
		/**文本**/
		public static final String STR_TYPE_TEXT = "TEXT"; 
		/**PDF格式**/
		public static final String STR_TYPE_PDF = "PDF"; 
		/**视频/流**/
		public static final String STR_TYPE_VIDEO = "VIDEO"; 
		/**WORD**/
		public static final String STR_TYPE_WORD = "WORD";
		/**PPT**/
		public static final String STR_TYPE_PPT = "PPT";

		/**
		 * Like the other members, referenced as Config.TxStrRefsType, since the class only groups
		 * constants.
		 */
		public static final String STR_TYPE_FOLDER = "FOLDER";



		/**URL**/
		public static final String STR_TYPE_URL = "URL";
		
	}
	

	/**
	 * Non-final, so they start at 0.0 and any code may reassign them for all readers.
	 */
	public static double defaultLat =0.00;
	public static double defaultLon =0.00;


	/**
	 * Built once when Config loads and then shared. The same default drawable shows while loading,
	 * for an empty URI and on failure. Decoded images are cached in memory and on disk, with EXIF
	 * orientation applied.
	 */
	public static DisplayImageOptions circleIconDefault = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.icon_default)
			.showImageForEmptyUri(R.mipmap.icon_default)
			.showImageOnFail(R.mipmap.icon_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	/**
	 * Same settings as circleIconDefault, except that ic_avatar replaces icon_default in all three
	 * placeholder slots.
	 */
	public static DisplayImageOptions picIconDefault = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.ic_avatar)
			.showImageForEmptyUri(R.mipmap.ic_avatar)
			.showImageOnFail(R.mipmap.ic_avatar)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();

	/**
	 * 获取到活动类型的集合
	 */
	public static LinkedHashMap<String ,String> getActivityMap(){
		// A LinkedHashMap keeps insertion order, so iteration yields HOMEWORK first and ANOTHER
		// last, matching the array order.
		LinkedHashMap<String,String>  base = new LinkedHashMap<>();
        // The two arrays are parallel: the name at index i labels the code at index i, so both
        // must keep the same length and order.
        String[] typeCodeAry = {HOMEWORK,VOTE,QUESTIONNAIRE,DISCUSS,QA,INTROSPECTION,EVALUATION,LEAVEMESSAGE,PHOTOWALL,ANOTHER};
        String[] activityNameAry = {"作业", "投票", "问卷", "讨论", "问答", "反思", "评价", "留言板","照片墙","其他"};
        // The bound comes from typeCodeAry, so a shorter name array would throw
        // ArrayIndexOutOfBoundsException; for example, i = 0 maps HOMEWORK to "作业".
        for(int i=0;i<typeCodeAry.length;i++){
            base.put(typeCodeAry[i], activityNameAry[i]);
        }
        // A new map is built on every call, so a caller may change it without affecting later
        // calls.
        return base;
    }

	/**
	 * Returns a new mutable list in array order, so callers may add or remove entries freely.
	 */
	public static List<String> getAntherActivity(){
		List<String> base = new ArrayList<>();
		String[] typeCodeAry = {INTROSPECTION,EVALUATION};

		for(int i=0;i<typeCodeAry.length;i++){
			base.add(typeCodeAry[i]);
		}
		return base;
	}

	/**
	 * 系统任务
	 * 班级任务
     */
	public static LinkedHashMap<String,String> getSystemTaskMap(){
		LinkedHashMap<String,String> base = new LinkedHashMap<>();
		// These keys are literal strings, not constants of this class.
		String[] typeAry = {"SYSTEM_TASK","CLAZZ_TASK"};
		String[] nameAry = {"系统任务","班级任务"};
		for(int i =0 ;i<typeAry.length;i++){
			base.put(typeAry[i],nameAry[i]);
		}
		return  base;
	}

	/**
	 * 限制条件
	 * 可不填写
     */
	public static LinkedHashMap<String,String> getLimitTypeMap(){
		// Same parallel-array pattern: ACCOUNT, DAILY and COURSE iterate in that order, each
		// paired with its label by index.
		LinkedHashMap<String,String> base = new LinkedHashMap<>();
		String[] typeAry = {"ACCOUNT","DAILY","COURSE"};
		String[] nameAry = {"同一账号","同一账号每日","同一账号任意课程下"};
		for(int i =0 ;i<typeAry.length;i++){
			base.put(typeAry[i],nameAry[i]);
		}
		return  base;
	}

	/**
	 * 限制条件
	 * 可不填写
	 */
	public static LinkedHashMap<String,String> getLimitWayMap(){
		// Two entries, NO_LIMIT before TIMES, in a new map on every call like the other builders.
		LinkedHashMap<String,String> base = new LinkedHashMap<>();
		String[] typeAry = {"NO_LIMIT","TIMES"};
		String[] nameAry = {"无上限","次数上限"};
		for(int i =0 ;i<typeAry.length;i++){
			base.put(typeAry[i],nameAry[i]);
		}
		return  base;
	}

}
