package com.branobex.shangchengpintaixiaomi.model.SpecificChina_home;

import java.io.Serializable;

/**
 * 特产中国的分享数据, handed on to the category screen with its tags.
 */
public class Share implements Serializable {
}
