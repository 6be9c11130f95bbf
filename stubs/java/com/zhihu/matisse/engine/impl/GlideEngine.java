/* Stand-in for Matisse (com.zhihu.matisse.engine.impl.GlideEngine): the Glide-backed ImageEngine.
 * The system picker does its own loading, so it has nothing to do here.
 * Written for this project; not the library's code. */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
