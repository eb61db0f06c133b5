/*
 * Plugged into Glide's request manager retriever. The lifecycle, tree node and context that Glide
 * supplies pass unchanged to the GlideRequests constructor, one new instance per build call.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import nl.torviren.thuis.data.inject.GlideRequests;

/**
 * Makes every request manager a GlideRequests, as Glide's generated API does.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
