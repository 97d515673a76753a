/*
 * Turns raw response bytes into typed result objects. Every public method decodes the bytes as
 * UTF-8, writes the text to the API log, and maps it with Gson onto one result class, returning
 * null when the JSON is malformed. The methods share no instance state; each call builds its own
 * TypeToken and Gson. Only parse and parseLoginRel have a side effect: they copy the response
 * token into the static XMediaApiUtil.sUserToken. A null byte array is not caught and reaches the
 * caller as a NullPointerException.
 */
package com.tellato.xmedia.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnGraphicElement;
import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.elements.ReturnShortVideoElement;
import com.tellato.xmedia.elements.appstore.ReturnAppStoreElement;
import com.tellato.xmedia.elements.atv.ReturnATVElement;
import com.tellato.xmedia.elements.extend.ReturnArticleElement;
import com.tellato.xmedia.elements.extend.ReturnMusicElement;
import com.tellato.xmedia.elements.extend.ReturnPictureElement;
import com.tellato.xmedia.elements.industry.ReturnIndustryElement;
import com.tellato.xmedia.elements.industry.ReturnMessageElement;
import com.tellato.xmedia.elements.live.ReturnLiveElement;
import com.tellato.xmedia.elements.search.ReturnSearchElement;
import com.tellato.xmedia.elements.shop.ReturnShopElement;
import com.tellato.xmedia.elements.wemedia.ReturnWMElement;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Has no fields besides the log tag, so sharing one instance or creating one per response gives
 * the same results.
 */
public class XMediaJsonParser {

    /**
     * Has the same value as ADXMediaJsonParser.TAG, so the tag string alone does not tell the two
     * parsers' log lines apart.
     */
    public static final String TAG = "XMediaJsonParser";

    /**
     * Maps a general response onto ReturnDefaultElement. When the response carries a non-empty
     * token, that token is stored in XMediaApiUtil.sUserToken.
     */
    public ReturnDefaultElement parse(byte[] res) {
        try {
            // Every Java platform must support UTF-8, so the UnsupportedEncodingException branch
            // below exists only because that checked exception has to be handled.
            String txt = new String(res, "UTF-8");
            // The full text is logged before parsing, so a response that then fails to parse still
            // appears in the log.
            APILogUtil.d(TAG, txt);
            // The anonymous TypeToken subclass captures ReturnDefaultElement as a reflective Type
            // for Gson; for a non-generic class this acts the same as passing the class itself.
            Type t = new TypeToken<ReturnDefaultElement>() {
            }.getType();
            // serializeNulls only changes how Gson writes JSON. When reading, Java fields with no
            // matching key in the text keep the value the object was constructed with.
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnDefaultElement data = null;
            try {
                // For empty text or the literal null, Gson returns null instead of throwing, so
                // data can be null on this path as well.
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                // A syntax error, such as a truncated reply or a string where an object is
                // expected, ends the call with null and leaves the stored token unchanged.
                e.printStackTrace();
                return null;
            }
            // Both checks matter. data is null for empty input, and TextUtils.isEmpty treats null
            // and "" alike, so a response without a token never clears the one stored earlier.
            if (data != null && !TextUtils.isEmpty(data.token)) {
                XMediaApiUtil.sUserToken = data.token;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same decode, log and Gson steps as parse, aimed at ReturnLiveElement, with no side
     * effects. The caller gets null both for malformed JSON and for empty input.
     */
    public ReturnLiveElement parseLiveRel(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnLiveElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnLiveElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a ReturnWMElement. Gson ignores JSON keys that match no field of that class, so extra
     * fields in the reply do not cause a failure.
     */
    public ReturnWMElement parseWeMediaReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnWMElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnWMElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Produces a ReturnATVElement. A top-level JSON array, or a value whose JSON type conflicts
     * with the Java field type, raises JsonSyntaxException and yields null.
     */
    public ReturnATVElement parseATVReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnATVElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnATVElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Parses into ReturnGraphicElement. Gson builds a new result object on each call, so two calls
     * never return the same instance.
     */
    public ReturnGraphicElement parseGraphicReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnGraphicElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnGraphicElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a ReturnIntegralElement. A numeric field given as non-numeric text, for example
     * "abc" for an int, triggers JsonSyntaxException; it is printed and becomes null.
     */
    public ReturnIntegralElement parseIntegralReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnIntegralElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnIntegralElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the reply onto ReturnIndustryElement. A parse failure is reported only through
     * printStackTrace, so a null return is the caller's only sign of it.
     */
    public ReturnIndustryElement parseIndustryReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnIndustryElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnIndustryElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses into ReturnArticleElement. The whole text is held in memory and logged before Gson
     * reads it, so a large reply is both decoded and logged in full.
     */
    public ReturnArticleElement parseArticleReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnArticleElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnArticleElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a login reply as ReturnDefaultElement. The logined flag decides whether the reply's
     * token is adopted.
     */
    public ReturnDefaultElement parseLoginRel(byte[] res, boolean logined) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnDefaultElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnDefaultElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            // Unlike parse, this makes no emptiness check: when logined is true, the token is
            // copied exactly as parsed, so a reply without one overwrites the stored token with
            // null or an empty string. When logined is false, the stored token is left as it was.
            if (data != null && logined) {
                XMediaApiUtil.sUserToken = data.token;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a ReturnMessageElement. The String constructor replaces malformed UTF-8 byte sequences
     * with U+FFFD instead of failing, so bad bytes show up as odd characters rather than an
     * exception.
     */
    public ReturnMessageElement parseMessageReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnMessageElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnMessageElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the reply to ReturnShortVideoElement through a Gson created for this call alone, so
     * its settings cannot affect parsing in the other methods.
     */
    public ReturnShortVideoElement parseShortVideoReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnShortVideoElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnShortVideoElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the reply onto ReturnMusicElement. A body that is just the JSON literal null also
     * yields null, with no exception.
     */
    public ReturnMusicElement parseMusicReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnMusicElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnMusicElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a ReturnPictureElement. Gson fills nested objects and lists inside it recursively,
     * using the field types declared in that class.
     */
    public ReturnPictureElement parsePictureReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnPictureElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnPictureElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses into ReturnRecordElement. The result is null for malformed JSON, for empty text and
     * for a literal null body.
     */
    public ReturnRecordElement parseRecordReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnRecordElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnRecordElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses into ReturnSMSElement. Unlike ADXMediaJsonParser, the reply is read as plain JSON
     * with no Base64 or RSA step.
     */
    public ReturnSMSElement parseSMSReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnSMSElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnSMSElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Yields a ReturnAppStoreElement. Gson converts JSON numbers to the declared Java field types,
     * so 3 reads the same into an int field as into a double field.
     */
    public ReturnAppStoreElement parseAppStoreRel(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnAppStoreElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnAppStoreElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps the reply onto ReturnAppUpgradeElement. Calling it has no effect on
     * XMediaApiUtil.sUserToken.
     */
    public ReturnAppUpgradeElement parseUpgradeReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnAppUpgradeElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnAppUpgradeElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ReturnSearchElement parseSearchReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnSearchElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnSearchElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a ReturnShopElement under the same rules. The logged string is the exact string
     * passed to Gson, so the log shows what was parsed.
     */
    public ReturnShopElement parseShopReturn(byte[] res) {
        try {
            String txt = new String(res, "UTF-8");
            APILogUtil.d(TAG, txt);
            Type t = new TypeToken<ReturnShopElement>() {
            }.getType();
            Gson gson = new GsonBuilder().serializeNulls().create();
            ReturnShopElement data = null;
            try {
                data = gson.fromJson(txt, t);
            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs an XMediaParser on json and returns its element cast to T. The cast is unchecked, so a
     * wrong T shows up as ClassCastException where the caller stores the result. A failed parse
     * returns the parser's earlier element or null.
     */
    private <T> T parseWithResult(String json, XMediaParser<?> parser) {
        parser.parse(json);
        return (T) parser.getElement();
    }

}
