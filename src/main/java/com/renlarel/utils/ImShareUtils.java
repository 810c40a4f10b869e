/*
 * Maps share-message type codes to their chat icon and display name, and builds the object sent
 * when content is shared into a chat. Both lookups call equals on the constant rather than on the
 * argument, so a null or unknown code falls through to a default instead of throwing.
 * builderShareBean nests an ImShareEntity that describes the shared item inside an
 * ImShareGlobalEntity, which carries the message-level type and source.
 */
package com.renlarel.utils;

import com.renlarel.R;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.factory.bean.ImShareGlobalEntity;

public class ImShareUtils {


    /**
     * Type codes matched against incoming message types. The thirteen from HOMEWORK to LIVE each
     * have an icon and a name; within this class RESOURCE is read only by builderShareBean.
     */
    public static final String HOMEWORK_TYPE = "HOMEWORK";
    public static final String VOTE_TYPE = "VOTE";
    public static final String QUESTIONNAIRE_TYPE = "QUESTIONNAIRE";
    public static final String PHOTOWALL_TYPE = "PHOTOWALL";
    public static final String EVALUATION_TYPE = "EVALUATION";
    public static final String INTROSPECTION_TYPE = "INTROSPECTION";
    public static final String VIDEO_TYPE = "VIDEO";
    public static final String URL_TYPE = "URL";
    public static final String WORD_TYPE = "WORD";
    public static final String PPT_TYPE = "PPT";
    public static final String PDF_TYPE = "PDF";
    public static final String TEXT_TYPE = "TEXT";
    public static final String LIVE_TYPE = "LIVE";

    public static final String RESOURCE_TYPE = "RESOURCE";


  /**
   * @method getResIDbyMsgType
   * @description 通过消息类型获取消息对应icon
   * @param:
   * @return
   */
  public static int getResIDbyMsgType(String msgType) {
      // Returns -1 for any code not listed below, including RESOURCE and null, so callers must
      // check for it before using the value as a drawable id.
      int resourceId = -1;
      if (HOMEWORK_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_work;
      } else if (VOTE_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_vote;
      } else if (QUESTIONNAIRE_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_group;
      } else if (PHOTOWALL_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_pic;
      } else if (EVALUATION_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_assess;
      } else if (INTROSPECTION_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_think;
      } else if (VIDEO_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_vidiopng;
      } else if (URL_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_linkpng;
      } else if (WORD_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_word;
      } else if (PPT_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_ppt;
      } else if (PDF_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_pdf;
      } else if (TEXT_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_txt;
      }else if (LIVE_TYPE.equals(msgType)) {
          resourceId = R.mipmap.img_talk_live;
      }
      return resourceId;
  }

  /**
   * @method getResNamebyMsgType
   * @description 根据消息类型获取消息名称
   * @param: msgType
   * @return
   */
  public static String getResNamebyMsgType(String msgType) {
      // Unmatched codes, RESOURCE and null give an empty string, so the result can be concatenated
      // without a null check.
      String resourceName = "";
      if (HOMEWORK_TYPE.equals(msgType)) {
          resourceName = "作业";
      } else if (VOTE_TYPE.equals(msgType)) {
          resourceName = "投票";
      } else if (QUESTIONNAIRE_TYPE.equals(msgType)) {
          resourceName = "问卷";
      } else if (PHOTOWALL_TYPE.equals(msgType)) {
          resourceName = "照片墙";
      } else if (EVALUATION_TYPE.equals(msgType)) {
          resourceName = "评价";
      } else if (INTROSPECTION_TYPE.equals(msgType)) {
          resourceName = "反思";
      } else if (VIDEO_TYPE.equals(msgType)) {
          resourceName = "视频资源";
      } else if (URL_TYPE.equals(msgType)) {
          resourceName = "链接资源";
      } else if (WORD_TYPE.equals(msgType)) {
          resourceName = "word资源";
      } else if (PPT_TYPE.equals(msgType)) {
          resourceName = "ppt资源";
      } else if (PDF_TYPE.equals(msgType)) {
          resourceName = "pdf资源";
      } else if (TEXT_TYPE.equals(msgType)) {
          resourceName = "文本资源";
      }else if (LIVE_TYPE.equals(msgType)) {
          resourceName = "直播";
      }
    return resourceName;
   }

    /**
     * The parameters cross over: type fills the outer message type, while msgType fills the inner
     * item type. coursePic is always stored as the resource URL.
     */
    public static ImShareGlobalEntity builderShareBean(String type, String identification, String msgType, String title, String courseId, String courseName, String coursePic) {

      ImShareGlobalEntity entity=new ImShareGlobalEntity();
      // Every share built here gets extension type 1 and source USER, whatever the arguments.
      entity.setMessageExtType(1);
      entity.setMsgSource("USER");
      entity.setMsgType(type);

      ImShareEntity shareEntity=new ImShareEntity();
      shareEntity.setIdentification(identification);
      shareEntity.setType(msgType);
      shareEntity.setTitle(title);
      shareEntity.setCourseId(courseId);
      shareEntity.setCourseName(courseName);
      shareEntity.setResourceUrl(coursePic);

      // For RESOURCE shares only, coursePic is also stored as the link URL and msgType is repeated
      // as the resource type.
      if(RESOURCE_TYPE.equals(type)){
        shareEntity.setLinkUrl(coursePic);
        shareEntity.setResourceType(msgType);
      }

      entity.setEntity(shareEntity);

      return entity;

    }




}
