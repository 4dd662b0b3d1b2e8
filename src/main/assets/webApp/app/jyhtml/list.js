// The trade pages' list: the bridge's answer (row 0: code and message, row 1: the field ids, rows
// from 3: the records) written into the table "list", a row each as the page's row(r) makes it
// from the record's fields (r.F141...); an error shows its message.
function showList(data, row) {
	var t = document.getElementById("list");
	if (data[0][0] != "0") { t.innerHTML = "<tr><td>" + data[0][1] + "</td></tr>"; return; }
	var html = "";
	for (var i = 3; i < data.length; i++) {
		var r = {};
		for (var f = 0; f < data[1].length; f++) r[data[1][f]] = data[i][f];
		html += row(r);
	}
	t.innerHTML = html;
}

// The app's calls on a trade page: tdxActivity() as the page shows again, tdxRefresh() on a pull
// down and Ret_Query('Refresh') from the refresh button ask again (the page's load());
// Ret_Query('Checked') and Ret_Query('Checkall') from the cancel page's 撤单 and 全撤 buttons
// cancel the checked order or all pending ones (its cancelChecked() and cancelAll()).
function tdxActivity() { load(); }
function tdxRefresh() { load(); }
function Ret_Query(kind) {
	if (kind == "Checked") cancelChecked();
	else if (kind == "Checkall") cancelAll();
	else load();
}
