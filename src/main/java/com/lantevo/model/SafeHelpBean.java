/*
 * Gson fills these private fields by reflection, matching each field name to a JSON key, so
 * renaming a field stops it from being read; there are no setters and nothing is written back. Any
 * key missing from the file leaves its field, and so its getter, null.
 */
package com.lantevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * assets/safehelp.json read by Gson: {"safehelp": {"categoryList": [{"category": {"name": ...,
 * "list": [{"name": ..., "phone": ...}]}}]}}.
 */
public class SafeHelpBean {
    private SafehelpBean safehelp;

    public SafehelpBean getSafehelp() {
        return safehelp;
    }

    /**
     * Each nested class mirrors one level of the JSON object under the key of the same name.
     */
    public static class SafehelpBean {
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListBean {
            private CategoryBean category;

            public CategoryBean getCategory() {
                return category;
            }

            public static class CategoryBean {
                private String name;
                private List<ListBean> list;

                public String getName() {
                    return name;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * One emergency number.
                 */
                public static class ListBean implements Parcelable {
                    private String name;
                    private String phone;

                    /**
                     * The only constructor takes a Parcel; Gson, finding no no-argument
                     * constructor, creates ListBean without running one and then sets name and
                     * phone.
                     */
                    protected ListBean(Parcel in) {
                        name = in.readString();
                        phone = in.readString();
                    }

                    /**
                     * Writes name then phone, the order the Parcel constructor reads them back.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(phone);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Lets a single number be put in a Bundle or Intent and passed between
                     * screens.
                     */
                    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                        @Override
                        public ListBean createFromParcel(Parcel in) {
                            return new ListBean(in);
                        }

                        @Override
                        public ListBean[] newArray(int size) {
                            return new ListBean[size];
                        }
                    };

                    public String getName() {
                        return name;
                    }

                    public String getPhone() {
                        return phone;
                    }
                }
            }
        }
    }
}
