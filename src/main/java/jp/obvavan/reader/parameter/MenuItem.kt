/*
 * Defines menu rows with their display titles. Entries are declared in groups, each led by a
 * Header entry, and HeaderSpace carries an empty title. Parameters.menuItems picks which entries
 * are used and in what order.
 */
package jp.obvavan.reader.parameter

enum class MenuItem(val title: String) {
    HeaderDebug("デバッグ"),
    DebugChannel("チャンネル"),

    HeaderSetting("設定"),
    SettingDisplay("表示設定"),

    HeaderInformation("アプリについて"),
    InformationTermsOfService("利用規約"),
    InformationPrivacyPolicy("プライバシーポリシー"),

    HeaderSupport("サポート"),
    SupportContact("お問い合わせ"),
    SupportDefectReport("不具合報告"),

    HeaderApp("おすすめアプリ"),
    AppGirlsReport("Girls Report"),
    AppGirlsMatome("ガールズまとめちゃんねる"),
    AppGentlemanMatome("オトコのまとめちゃんねる"),
    AppAnimeGameMatome("アニメゲームまとめちゃんねる"),
    AppCryptoCurrency("仮想通貨ちゃんねる"),
    AppLifeMatome("生活まとめちゃんねる"),
    AppBaseball("野球まとめちゃんねる"),
    AppCar("車まとめちゃんねる"),
    AppSoccer("サッカーまとめちゃんねる"),

    HeaderSpace("")
}
