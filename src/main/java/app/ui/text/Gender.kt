package app.ui.text

enum class Gender {
    NOT_FILL_IN,// 未填写
    MALE,       //男
    FEMALE,     //女
    UNKNOWN     //未知性别
}
