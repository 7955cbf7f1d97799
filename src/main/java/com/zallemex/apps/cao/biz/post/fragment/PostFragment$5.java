package com.zallemex.apps.cao.biz.post.fragment;

import com.zallemex.apps.cao.api.pub.ApiUpload;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.DialogUtil;
import com.zallemex.framework.util.L;

class PostFragment$5 implements ApiListener<ApiUpload> {
  final PostFragment fragment;

  PostFragment$5(PostFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * State becomes 1 even when no files come back; a path is stored only if the list is not empty.
   */
  public void onSuccess(com.zallemex.apps.cao.api.pub.ApiUpload e) {
    L.info("图片预上传成功");
    DialogUtil.dismissProgressDialog(fragment.activity);
    fragment.postTopic.status = 1;
    if (e.uploadedFiles.size() > 0) {
      String picid = e.uploadedFiles.get(0).path;
      fragment.postTopic.picPath = picid;
      if (fragment.sendAfterUpload) {
        fragment.sendPostTopic();
      }
    }
  }

  /**
   * Failure also ends the progress dialog and marks the state 2, so the flow does not hang.
   */
  public void onFailure(com.zallemex.apps.cao.api.pub.ApiUpload e) {
    L.info("图片预上传失败");
    DialogUtil.dismissProgressDialog(fragment.activity);
    fragment.postTopic.status = 2;
    if (fragment.sendAfterUpload) {
      fragment.sendPostTopic();
    }
  }
}
